/*
 * Holds text decoded from little-endian UTF-16 bytes, split into lines at CR LF, and draws it in
 * one of two ways: as a scrolling list of whole lines in a box, or as a dialog whose entries
 * alternate a speaker number and its text, shown one page of fixed-width chunks at a time. Init
 * must run first, then ReadyLines or ReadyDialog, which set the box, the line height and the
 * cursors that the matching Paint method reads. mark indexes the current line or dialog pair, and
 * pageUp, pageDown and pageDialog move it on key input.
 */
import javax.microedition.lcdui.Graphics;

public class Word {

    String[] str;
    short[] size;
    short mark;
    byte lines;
    /**
     * ReadyLines sets this to the line count, and pageDown stops scrolling against it.
     */
    byte overline;
    byte lineGap=1;
    byte lh;
    byte lw;
    boolean over;
    short[] charRange;// charRange[0]起始表示的字,charRange[1]结束时表示的字
    byte cent;
    
    public Word(){}


    public void Close(){
        for(short i=0;i<str.length;i++){
            if(str[i]!=null)str[i]=null;
        }
        str=null;
    }
    
    //    取UNICODE 码，转换成汉字初始化单词数组
    public void Init(byte[] b){
    	// Init resets centring to off; PaintLine centres lines only when cent is 5.
    	cent=0;
        short iLineNumber= 0;
        //取行数
        for(int i=2; i< b.length; i+=2){
            // Counts each CR pair (13,0) as one line, as the loop below reads them: past the mark,
            // skipping the LF pair after it. Text after the last CR LF is not stored.
            if(b[i] == 13 && b[i+1] == 0){
                iLineNumber++;
                i += 2;
            }
        }
//    首先创建空字符串数组空间
        str=new String[iLineNumber];
//    读入UNICODE并转化成汉字,区分行（13表示回车，将汉字装入字符数组）
        short j = 0;
        if (b != null) {
            int iStrLen = b.length;
            StringBuffer temp = new StringBuffer("");
             for(int i=2; i< iStrLen;i+=2){
                if(b[i] == 13 && b[i+1] == 0){
                     // j advances once per CR, matching the count above, so it never runs past the
                     // array.
                     str[j++] = temp.toString();
                    temp = null;
                    temp = new StringBuffer("");
                    i += 2;
                } else{
                    // Low byte comes first: bytes 0x41, 0x00 give the character A.
                    temp.append((char)((0xff&b[i])+((0xff&b[i+1])<<8)));
                }
            }
        }
    }
    
    public void ReadyLines(short[] info){
        if(this.size!=null)this.size=null;
        this.size=info;
        mark=0;
        overline=(byte)str.length;
        lh=(byte)(GameCanvas.MyFont.getHeight()+lineGap);
        // Visible rows are the box height divided by the line height; a height of 60 with lh 15
        // shows 4 lines.
        lines=(byte)(this.size[3]/lh);
    }

    public void PaintLine(Graphics g,boolean frame,int colour){
    	if(frame){
            g.setColor(0x82492c);
            g.fillRect(size[0]-1,size[1]-1,size[2]+2,size[3]+2);

            g.setColor(0xfac059);
            g.drawRect(size[0]-2,size[1]-2,size[2]+3,size[3]+3);

            g.setColor(0x3c1b0e);
            g.drawRect(size[0]-3,size[1]-3,size[2]+5,size[3]+5);
    	}
        g.setColor(colour);
        int y=size[1]+lineGap;
        int x;
        for(byte i=0;i<lines;i++){
            if(mark+i<overline){
            	// With cent 5 the line is centred across the whole screen width instead of
            	// starting at the box's left edge size[0].
            	if(cent == 5)
            		x = (GameCanvas.iWidth
		            		-GameCanvas.MyFont.stringWidth(str[mark+i]))>>1;
            	else
            		x = size[0];
            	g.drawString(str[mark+i],x,y,Graphics.TOP|Graphics.LEFT);
            }
            y+=lh;
        }
    }
    public void ReadyDialog(short[]info,byte lw,byte lines){
        if(this.size != null)
            this.size = null;
        this.size=info;
        mark=0;
        this.lw=lw;
        lh=(byte)(GameCanvas.MyFont.getHeight()+lineGap);
        this.lines = lines;
        mark=0;
        if(charRange==null)
            charRange=new short[2];
        charRange[0]=0;
        charRange[1]=0;
    }



    public void PaintDialog(Graphics g,int colour1,int colour2){

        int w, h, y;
        short j = 0;
        // Each dialog entry takes two lines: str[mark] holds the speaker number, parsed as a byte,
        // and str[mark+1] holds the text.
        byte m = Byte.parseByte(str[mark]);
        // 对话者为0时使用第二组坐标
        if(m == 0)
            j = 2;
        // The width is lw times the width of one fixed glyph, so each row fits lw characters.
        w = GameCanvas.MyFont.stringWidth("\u7530")*lw;
//  留足滚动字体空间
        h = lh*lines+1;
        g.setClip(size[j]-1, size[j+1], w+2, h);
//只要贴图，不贴边框
        g.setColor(colour1);
        g.fillRect(size[j]-1, size[j+1], w+2, h);
        g.setColor(colour2);
        // charRange[1] steps from the page start by lw per row and is capped at the text length,
        // and row i draws from charRange[0]+i*lw up to it; for text of length 25 with lw 10 and 3
        // rows from 0, the rows are 0 to 10, 10 to 20 and 20 to 25.
        charRange[1] = charRange[0];
        y = size[j+1]+lineGap;
//  是不是为最后一行
        for(byte i=0; i<lines;i++){
            if(charRange[1]+lw<=str[mark+1].length())
                charRange[1] += lw;
            else
                charRange[1] = (short)str[mark+1].length();
            if(charRange[0]+i*lw<charRange[1]){
                g.drawSubstring(str[mark+1], charRange[0]+i*lw, charRange[1]-(charRange[0]+i*lw),
                		size[j], y, Graphics.TOP|Graphics.LEFT);
            }
            y+=lh;
        }
       
    }




    public void pageUp(){
        if(mark>0)mark--;
        over=false;
    }

    public void pageDown(){
        // Scrolls one line at a time until the last line is visible, then sets over instead; with
        // 10 lines and 4 shown, mark stops at 6.
        if(mark+lines<overline)
            mark++;
        else
            over=true;

    }

    public void pageDialog(){
        if(GameCanvas.KPvalue==Help.KEY_FIRE ||
           GameCanvas.KPvalue==Help.KEY_DOWN){
            // Fire or Down first pages through the current text by lw*lines characters and then
            // moves on to the next speaker-text pair, consuming the key as KEY_NULL; after the
            // last pair it leaves KEY_CANCEL for the caller.
            if(charRange[0]+lw*lines<str[mark+1].length()){
                charRange[0]+=lw*lines;
                GameCanvas.KPvalue=Help.KEY_NULL;
            }
            else{
                if(mark+2<str.length){
                    mark+=2;
                    charRange[0]=0;
                    GameCanvas.KPvalue=Help.KEY_NULL;
                }
                else
                    GameCanvas.KPvalue=Help.KEY_CANCEL;
            }
        }
    }


}

/*
 * Runs a J2ME game as a state machine on one Canvas: run loops forever, and each pass first
 * applies a pending state change, then sleeps SleepTime, advances the current state through doing
 * and asks for a repaint. A handler requests a new state by writing newGameState. The loop then
 * calls clean for the state being left, and init, which sets up the new state, copies it into
 * nowGameState and clears the request to -1. paint, keyPressed and keyReleased dispatch on
 * nowGameState the same way, and all of them share the static fields below, so a state's init must
 * run before its doing, paint or key handler touch that state's arrays. In the play state a grid
 * of 24-pixel cells holds unit 0 (the player) and enemy units that follow route tables, with sight
 * boxes checked by crash. High scores are stored through Record as an int and a UTF name per slot.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

/**
 * All game data lives in static fields, so the static helpers fillScreen, cmdShow and getRnd can
 * reach it without a reference to the instance.
 */
public class GameCanvas extends Canvas implements Runnable {
	private Base base; // 指定主類別

	// 基本設定
	public static Random rnd;			// 亂數用

	/**
	 * Frame counter that tickSec advances once per loop pass in the YD, READY and PLAY states and
	 * once per paint in STORY. Play_Init and Play_Doing set it to -5 to start a grace period.
	 */
	public static int iSec;	
	/**
	 * iHeight is the reported canvas height plus 22, and every full-screen fill and layout below
	 * uses that enlarged value.
	 */
	public static short iWidth, iHeight; // 定義螢幕大小

	/**
	 * HUD and dialog coordinates indexed by Help.UI_ constants, built once on the first Menu_Init.
	 * cmdShow and Ready_Init read it, so they rely on the menu having been shown first.
	 */
	public static short[] InfoXY; //流水資訊用

	/**
	 * The state currently being run and painted. hideNotify and Pause_KP change it directly,
	 * without going through init.
	 */
	public static int nowGameState;
	/**
	 * State saved by hideNotify when pausing, restored by Pause_KP, and returned to by Load_Doing
	 * when a load list other than 0 finishes.
	 */
	public static int oldGameState;
	/**
	 * Pending state request: run starts a transition when it is above 0, and init resets it to -1
	 * once applied.
	 */
	public static int newGameState;
	/**
	 * Last key as translated by DealKey. Handlers consume it by setting it back to KEY_NULL.
	 * keyReleased clears it only after Play_KR, so pMove keeps moving the player on every tick
	 * while a direction key is held.
	 */
	public static byte KPvalue;

	/**
	 * Resource tables filled by Load_Doing, with the file number taken from the load list used as
	 * the slot index.
	 */
	public static Image[] theImg;
	public static Word[] theTxt;
	public static Data[] theBin;
	/**
	 * Menu entries as byte pairs: an action code that Menu_Doing switches on, then an index into
	 * the word text table. Entry n occupies bytes 2n and 2n+1.
	 */
	public static byte[] MenuList;
	/**
	 * MenuOK holds the chosen action code only during one Menu_Doing call and is -1 otherwise.
	 */
	public static byte MenuID, MenuOK; // 目前選項、動作鍵選項

	public static Record gameRec;
	/**
	 * Milliseconds slept per loop pass, and again before a state's clean.
	 */
	public static final short SleepTime = 100;

	// 遊戲循環用
	public static boolean gameRunning;
	
	public static Image imgYD;
	public static Image imgBBX; // BBX
	public static Image imgMF;
	public static Image imgMenu; // 選單背景用
	public static Image imgMM;

	/**
	 * step is the sub-phase of the current state. LoadNumber is the count of entries in LoadList,
	 * LoadOver is how many are done, and LoadID picks which "<LoadID>.res" list Load_Init reads.
	 */
	public static byte step, LoadNumber, LoadOver, LoadID;
	/**
	 * Entries are byte pairs (type, file number), two bytes per entry.
	 */
	public static byte [] LoadList; // 1:IMG，2:TXT，3:BIN
	public static String LoadFile;

	/**
	 * Stages 0 to 3 are playable. When stage reaches 4, Ready shows the closing dialog and no map
	 * is loaded.
	 */
	public static byte stage; // 關卡

	/**
	 * Goal cell as column then row. Play_Doing compares it with the player's map position divided
	 * by 24.
	 */
	public static byte [] EndCell;
	/**
	 * Map rows and columns, read as the first two ints of the stage map file.
	 */
	public static byte cellR, cellC;
	/**
	 * Map width and height in pixels, at 24 pixels per cell.
	 */
	public static short [] MapWH;
	/**
	 * Indexes 0 to 3 are the visible window's first column, first row, last column and last row.
	 * Indexes 4 and 5 are the window size in cells (screen size / 24 + 2). Indexes 6 to 9 keep the
	 * starting 0 to 3 so a respawn can restore them.
	 */
	public static byte [] Celloffset;
	/**
	 * Same layout as Celloffset but in screen pixels: 0 and 1 are where the first visible cell is
	 * drawn, 2 and 3 are the right and bottom drawing limits, 4 and 5 the window size, and 6 to 9
	 * the saved start values.
	 */
	public static short [] XYoffset;
	/**
	 * Route table for AI: a header pair per route (start offset into Line, number of steps),
	 * followed by step pairs (facing, ticks to keep walking).
	 */
	public static byte [] Line;

	/**
	 * player_info has 7 bytes per unit: 0 model, 1 visible flag (1 or -1), 2 facing (1 up, 2 left,
	 * 3 right, 4 down), 3 action, 4 sight-cone draw order, 5 effect frame. sort lists unit numbers
	 * in drawing order.
	 */
	public static byte [] cellType, cellImage, player_info, sort;
	/**
	 * 10 shorts per unit: 0 and 1 screen position of the feet, 2 and 3 map position (x centre, y
	 * bottom), 4 and 5 map position of the unit's hit or sight box, 6 and 7 that box's width and
	 * height, 8 and 9 its screen position.
	 */
	public static short [] player_xy;
	/**
	 * Player start position and facing from the stage file, used again on every respawn.
	 */
	public static short stX, stY;
	public static byte stF;

	/**
	 * enemy_num starts at player_num - 1 and drops on each kill. Pass_Init gives a bonus when it
	 * has reached 0.
	 */
	public static byte player_num, enemy_num;

	/**
	 * ModAction maps actions, in blocks of 52 per model. effect holds 6 bytes per frame (image,
	 * source x, source y, width, height, next frame). imgP holds 5 bytes per sprite part (image,
	 * source x, source y, width, height). Bot holds 3 bytes per unit (route, current step, ticks
	 * left).
	 */
	public static byte [] ModAction, effect, imgP, Bot;	

	// time[0-1]:時間 time[2]:經過的畫格數
	// 物品[0]:生命
	public static byte [] item, time;

	/**
	 * Kache holds two groups of five shorts for stage traps or tanks: a frame or direction, map x
	 * and y, then screen x and y. In stage 3, indexes 10 and 11 are explosion counters. textXY is
	 * a text box as x, y, width and height.
	 */
	public static short [] Kache, textXY;
	/**
	 * iStgTxt and HelpID select the theTxt entry shown by Ready or Story and by Help. selID is the
	 * player's weapon, 1 to 3.
	 */
	public static byte iStgTxt, HelpID, selID;

	/**
	 * score[0] is the total handed to ranking, score[1] the running score, and score[2] the stage
	 * bonus still being counted into score[1].
	 */
	public static int []score;
	public static int[] scoreValue;
	public static String[] scoreName;
	/**
	 * Rank that will receive the typed name, or -1 when no new entry is pending.
	 */
	public static byte iScoreCurPos;
	public static boolean bScoreInput;
	public static Form fScoreInput;
	public static TextField ScoreNameEntry;
	public static Command cmdScoreSave;

	// 光線各段的寬度
	public static final byte[] lightB = new byte[]{2, 3, 3, 2, 1, 1, 12};

	/**
	 * Cell codes that isBlock reports as walls (20 + code). award lists the pickup codes, which
	 * isBlock returns negated.
	 */
	public static final byte[] block = new byte[]{5,6,7,8,9,11,12,13,14};
	public static final byte[] award = new byte[]{4,10,15};

	// 繪圖精密字體類型
	public static final Font MyFont = Font.getDefaultFont(); // 使用預設字型
	/**
	 * Anchor used for nearly every drawString and drawImage call here.
	 */
	public static final byte scr = Graphics.TOP|Graphics.LEFT; // 通用左上

	// 事件處理, receive message from form
	private CommandListener commandListener = new CommandListener() {
		// Saves the typed name into the slot SortScore reserved, with newlines turned into spaces
		// and outer whitespace trimmed, writes the whole table to the record store and shows the
		// canvas again.
		public void commandAction(Command c, Displayable d) {
			if (d == fScoreInput && c == cmdScoreSave) {
				scoreName[iScoreCurPos] = ScoreNameEntry.getString().replace('\n', ' ').trim();
				SaveScores();		//必须要执行这个方法
				base.display.setCurrent(base.gameCanvas);
			}
		} //public void commandAction(Command c, Displayable d)
	}; // private CommandListener commandListener = new CommandListener()


    /**
     * The first state is requested through newGameState rather than entered directly, so run's
     * first pass performs the YD init.
     */
    public GameCanvas(Base b) {
        base = b;
        iWidth = (short)getWidth();
        iHeight = (short)(getHeight() + 22);
		KPvalue = Help.KEY_NULL;
        rnd = new Random();
		gameRunning=false;
		newGameState=Help.GAME_STATE_YD;
		iSec = 0;
        Start();
    }

	// 起始遊戲
    public void Start() {
        // Table sizes come from Help. The slot numbers in the load lists must fall inside them.
        theImg=new Image[Help.THE_IMG_NUM];
        theTxt=new Word[Help.THE_TXT_NUM];
        theBin=new Data[Help.THE_BIN_NUM];
        gameRec=new Record("Ninja2Game");
		scoreValue=new int[Help.MAX_SCORE];
		scoreName=new String [Help.MAX_SCORE];
		bScoreInput=false;		//不需要再次重新输入分数
		// -1 means no name entry is pending.
		iScoreCurPos=-1;
		LoadID=0;
		// Three score slots; see the field comment for each index.
		score=new int[3];
    }

    /**
     * Asking for the state that is already current skips clean but still reruns init, which
     * Menu_Doing's quit option relies on to rebuild the menu. States with no init case, such as
     * PLAY reached through continue or a resume from pause, keep their data as it is.
     */
    public void run() {
		while(true){
			if(newGameState>0){
				if(nowGameState!=newGameState){
					Sleep(SleepTime);
					clean();
		        }//if(nowGameState!=newGameState)
				init();
			}
			Sleep(SleepTime);
    		doing();
            repaint();
    	}//while loop
    }//public void run()

	// 讓執行緒暫停, 類別用
    public void Sleep(short s) {
        try {
            Thread.sleep(s);
        } catch (InterruptedException e) {
        }
    }//public void Sleep(short s)

	//清除遊戲用
	public void CleanGame() {
        // Image
        for (byte i = 0; i < theImg.length; i++) {
			if (theImg[i] != null) {
				theImg[i]=null;
			}
        }

        // Text
        for (byte i = 0; i < theTxt.length; i++) {
			if (theTxt[i] != null) {
				theTxt[i].Close();
				theTxt[i]=null;
			}
        }
        // Bin
        for (byte i = 0; i < theBin.length; i++) {
			CleanBin(i);
        }
		//清除分数
		for (byte i = 0; i < scoreName.length; i++) {
			if (scoreName[i] != null) {
				scoreName[i] = null;
			}
		}
    }//public void CleanGame()

	//清除資料檔
	public void CleanBin(byte num) {
		if(theBin[num]!=null){
			theBin[num].Close();
			theBin[num]=null;
		}
	}//public void CleanBin(byte num)

	// 結束
    public void Over() {
        CleanGame();
		ModAction=null;
		imgP=null;
		InfoXY=null;
		effect=null;
		scoreValue=null;
		scoreName=null;
		score=null;
		MenuList=null;
		theImg=null;
		theTxt=null;
		theBin=null;
		imgMF=null;
		imgMM=null;
		cellImage=null;
		item=null;
		textXY=null;
    }//public void Over()

	// 透過hideNotify,showNotify去暫停遊戲
    public void hideNotify() {
		KPvalue=Help.KEY_NULL;
		if(nowGameState>Help.GAME_STATE_PAUSE){
			oldGameState=nowGameState;
			nowGameState=Help.GAME_STATE_PAUSE; // 暫停
		}
    }//public void hideNotify()

    /**
     * Does not resume play: a key press in the pause state restores oldGameState.
     */
    public void showNotify() {
		KPvalue=Help.KEY_NULL;
    }//public void showNotify()

	// 初始 換頁狀態
	public void init() {
		if(newGameState==-1) return;
		switch(newGameState){
			case Help.GAME_STATE_YD: YD_Init(); break;
			case Help.GAME_STATE_LOADING: Load_Init(); break;
			case Help.GAME_STATE_MENU: Menu_Init(); break;
			case Help.GAME_STATE_SCORE:
				Score_Init();
				break;
			case Help.GAME_STATE_HELP:
			case Help.GAME_STATE_CRE:
				Help_Init();
				break;
			case Help.GAME_STATE_STORY: Story_Init(); break;
			case Help.GAME_STATE_READY:
				Ready_Init();
				if(stage<4) Play_Init();
				break;
			case Help.GAME_STATE_PASS:
				Pass_Init();
				break;
		}//switch(newGameState)

		nowGameState=newGameState;
		newGameState=-1;
	}//public void init()

	// 清除,換頁狀態
	public void clean() {
		switch(nowGameState){
			case Help.GAME_STATE_YD:	YD_Clean();	break;
			case Help.GAME_STATE_LOADING: Load_Clean(); break;
		}
	}//public void clean()

	// 遊戲中執行狀態
	public void doing() {
		switch(nowGameState){
			case Help.GAME_STATE_READY: Ready_Doing(); break;
			case Help.GAME_STATE_YD: tickSec(); break;
			case Help.GAME_STATE_LOADING: Load_Doing(); break;
			case Help.GAME_STATE_MENU: Menu_Doing(); break;
			case Help.GAME_STATE_PLAY: Play_Doing(); break;
		}//switch(nowGameState)
	}//public void doing()

	// 繪圖
	public void paint(Graphics g) {
		switch(nowGameState){
			case Help.GAME_STATE_HELP: Help_Paint(g); break;
			case Help.GAME_STATE_LOADING: Load_Paint(g); break;
			case Help.GAME_STATE_MENU: Menu_Paint(g); break;
			case Help.GAME_STATE_PLAY: Play_Paint(g); break;
			case Help.GAME_STATE_PASS: Pass_Paint(g); break;
			case Help.GAME_STATE_YD: YD_Paint(g); break;
			case Help.GAME_STATE_READY:
				Ready_Paint(g);
				break;
			case Help.GAME_STATE_QUIT:
			case Help.GAME_STATE_PAUSE: Pause_Paint(g); break;
			case Help.GAME_STATE_CRE: Help_Paint(g); break;
			case Help.GAME_STATE_SCORE: Score_Paint(g); break;
			case Help.GAME_STATE_STORY: Story_Paint(g); break;
		}//switch(nowGameState)
	}//public void paint(Graphics g) {}

	// 按鍵接受, 實體鍵
	public void keyPressed(int i) {
		KPvalue=DealKey(i);
		switch(nowGameState){
			case Help.GAME_STATE_YD: YD_KP(); break;
			case Help.GAME_STATE_HELP: Help_KP(); break;
			case Help.GAME_STATE_PLAY: Play_KP(); break; 
			case Help.GAME_STATE_QUIT:
			case Help.GAME_STATE_PAUSE: Pause_KP(); break;
			case Help.GAME_STATE_PASS: Pass_KP(); break;
			case Help.GAME_STATE_STORY: Story_KP(); break;
			case Help.GAME_STATE_SCORE: Score_KP(); break;
			case Help.GAME_STATE_CRE: Help_KP(); break;
		}//switch(nowGameState)
	}//public void keyPressed(int i) {}

	// 按鍵放開, 實體鍵
	public void keyReleased(int i) {
		KPvalue=DealKey(i);
		switch(nowGameState){
			case Help.GAME_STATE_PLAY: Play_KR(); break; 
		}//switch(nowGameState)
		KPvalue=Help.KEY_NULL;
	}//public void keyReleased(int i) {}

	// 按鍵參數判斷
	public byte DealKey(int iKP) {
	 	switch(iKP){
			case -22:
			case 22:
		    	return Help.KEY_START;
				
			case -21:
			case 21:
		    	return Help.KEY_CANCEL;
				
			case 48: //Key_0
		    	return Help.KEY_0;
				
			case 50: // 2
		    	return Help.KEY_UP;
							
			case 52: // 4
				return Help.KEY_LEFT;

			case 54: // 6
		    	return Help.KEY_RIGHT;

			case 56: // 8
		    	return Help.KEY_DOWN;

	 		case 53: // 5, 執行
		    	return Help.KEY_FIRE;
		}//switch

	 	switch(getGameAction(iKP)){
			case GameCanvas.UP: return Help.KEY_UP;
			case GameCanvas.LEFT: return Help.KEY_LEFT;
			case GameCanvas.RIGHT: return Help.KEY_RIGHT;
			case GameCanvas.DOWN: return Help.KEY_DOWN;
			case GameCanvas.FIRE: return Help.KEY_FIRE;
		}//switch(getGameAction(KP))
			
    	return Help.KEY_NULL;
    }//public byte DealKey(int iKP){}

	// 秒記錄
	public void tickSec(){
		if(iSec<65536){
			iSec++;
		}else 
			iSec=0;
    }// public void tickSec()

	// 全部畫面, 填滿某色
	public static void fillScreen(Graphics g, int iFil) {
		g.setColor(iFil);
		g.fillRect(0, 0, iWidth, iHeight);
    }//public void fillScreen(Graphics g, int iFil)

	// 輸出訊息
	public static void msg(String s){
		System.out.println(s);
	}//public void msg(String s)

	/**
	 * An IOException skips the remaining loads, and each image that was not loaded keeps its
	 * earlier value.
	 */
	public void YD_Init(){
		try{
			imgYD = Image.createImage("/YD.png");
			imgBBX = Image.createImage("/BBX.png");
			imgMF = Image.createImage("/MF.png");
			imgMenu = Image.createImage("/menu.png");
		}catch(IOException e) {}
		step=1;
		iSec=0;
	}//public void YD_Init()

	/**
	 * imgMF and imgMenu are kept because Load_Paint draws imgMF after this state ends.
	 */
	public void YD_Clean(){
		imgYD=null;
		imgBBX=null;
	}//public void YD_Clean()

	/**
	 * State changes here happen during painting, and they count frames through iSec, which doing
	 * advances in this state.
	 */
	public void YD_Paint(Graphics g){
		switch(step){
			case 1:
				// 背景白色
				fillScreen(g,0xffffff);
				g.drawImage(imgYD,(iWidth-imgYD.getWidth())>>1,(iHeight-imgYD.getHeight())>>1,GameCanvas.scr);
				// Each logo stays for 29 ticks of tickSec. Any key skips to the next step.
				if(iSec>28){step=2; iSec=0;}
				break;
			case 2:
				// 背景白色
				fillScreen(g,0xffffff);
				g.drawImage(imgBBX,(iWidth-imgBBX.getWidth())>>1,(iHeight-imgBBX.getHeight())>>1,GameCanvas.scr);
				if(iSec>28){step=3; iSec=0;}
				break;
			case 3:
				// Step 3 waits two more ticks and then requests the loading state.
				if(iSec>1) newGameState=Help.GAME_STATE_LOADING;
				break;
		}//switch(step)
	}//public void YD_Paint(Graphics g)

	public void YD_KP(){
		// A positive key value skips one step, which cuts the current image short; step 3 cannot
		// be skipped.
		if(step<3) if(KPvalue>0) step++;
	}//public void YD_KP()

	/**
	 * The first int read, halved, is the entry count, and the pair bytes are copied from data
	 * offset 2. For example, a first value of 6 gives 3 entries and copies data[2] to data[7].
	 */
	public void Load_Init(){
		Data dat=new Data(LoadID+".res");
		LoadNumber=(byte)(dat.rInt()>>1);
		LoadList=new byte[LoadNumber<<1];
		for(byte i=0;i<LoadNumber<<1;i++) LoadList[i]=dat.data[2+i];
		dat.Close();
		dat=null;
		LoadOver=0;
	}//public void Load_Init()

	/**
	 * Runs when loading ends, as clean for that state.
	 */
	public void Load_Clean(){
		LoadList=null;
		LoadOver=LoadNumber=0;
	}//public void Load_Clean()

	/**
	 * Loads one entry per tick, so the progress bar repaints between files. Image and text entries
	 * are read and closed at once. Bin entries stay open in theBin for later getByteBin calls.
	 */
	public void Load_Doing(){
		byte tp = LoadList[LoadOver<<1];
		byte nu = LoadList[(LoadOver<<1)+1];
		Data dat;
		LoadFile = null;

		switch(tp){
			case 1:
				dat=new Data("img/"+nu+".png");
				LoadFile = "img/"+nu+".png";
				theImg[nu]= dat.readImage();
				dat.Close();
				dat=null;
				break;
			case 2:
				dat=new Data("txt/"+nu+".txt");
				LoadFile = "txt/"+nu+".txt";
				theTxt[nu]=new Word();
				theTxt[nu].Init(dat.data);
				dat.Close();
				dat=null;
				break;
			case 3:
				theBin[nu]=new Data("bin/"+nu+".bin");
				LoadFile = "bin/"+nu+".bin";
				break;
		}//switch(tp)
		LoadOver++;
		// After list 0 the game goes to the menu and the high-score table is loaded or seeded. Any
		// other list returns to oldGameState.
		if(LoadOver>=LoadNumber){
			if(LoadID==0){
				newGameState=Help.GAME_STATE_MENU;
				// 判断是否记录有分数数据
				if(LoadID==0){				
					byte [] data=gameRec.loadRecord(Help.RECORD_SCORE);
					// With no saved record, the table is seeded and saved. Slot idx gets (10 -
					// idx) * 100 (1000, 900, 800, ...) and the player word followed by the rank
					// number.
					if(data==null) {
						//创建一些虚拟数值		idx指的是第几把交椅
						for(byte idx=0;idx<Help.MAX_SCORE;idx++){					
							scoreValue[idx]=(10-idx)*100;
							scoreName[idx]=theTxt[Help.TXT_WORD].str[Help.strPlayer]+(idx+1);
						}		
					//并且定义存储					
						SaveScores();		
					}else{
						// Reads in the same order SaveScores writes. Any exception ends the read,
						// leaving slots read so far filled and the rest as they were.
						try{		
                            ByteArrayInputStream bis=new ByteArrayInputStream(data);
                            DataInputStream dis=new DataInputStream(bis);

							for(byte idx=0;idx<Help.MAX_SCORE;idx++){
								scoreValue[idx]=dis.readInt();		
								scoreName[idx]=dis.readUTF();
							}		
							dis.close();		
							bis.close();		
						}catch(Exception ie){}		
					}
				}
			}else{
				newGameState=oldGameState;
			}
		}//if(LoadOver>=LoadNumber)
	}//public void Load_Doing()

	/**
	 * Bar width is LoadOver * wx / LoadNumber. On a 176-pixel-wide screen wx is 152, so after 3 of
	 * 6 entries the red bar is 76 pixels wide inside a 1-pixel white outline.
	 */
	public void Load_Paint(Graphics g){
		fillScreen(g, 0);
		g.drawImage(imgMF, (iWidth-imgMF.getWidth())>>1, (iHeight-imgMF.getHeight())>>1, scr);
		int px=12,wx=iWidth-24;
		int width= LoadOver*wx/LoadNumber;
		g.setColor(0xffffff);
		g.drawRect(px-1, iHeight-24, wx+1, 13);
		g.setColor(0xee0000);		//填充的色彩
		g.fillRect(px, iHeight-23, width, 12);
		
	}//public void Load_Paint(Graphics g)

	/**
	 * Layout is computed only on the first call and needs the frame image and word text already
	 * loaded. Help.gHeight becomes the frame's top, the height of the playfield above the HUD
	 * strip.
	 */
	public void Menu_Init(){
		if(InfoXY==null){
			InfoXY=new short[Help.UI_LENGTH];
			// Subtraction binds tighter than the shift, so this is (iWidth - frameWidth) / 2. For
			// example, (176 - 160) >> 1 = 8.
			InfoXY[Help.UI_FRAMEX]=(short)(iWidth-theImg[Help.IMG_FRAME].getWidth()>>1);
			InfoXY[Help.UI_FRAMEY]=(short)(iHeight-theImg[Help.IMG_FRAME].getHeight());
			InfoXY[Help.UI_CMDY]=(short)(InfoXY[Help.UI_FRAMEY]+2);
			InfoXY[Help.UI_CMDX1]=(short)(InfoXY[Help.UI_FRAMEX]+4);
			InfoXY[Help.UI_CMDX2]=(short)(InfoXY[Help.UI_FRAMEX]+theImg[Help.IMG_FRAME].getWidth()-4-MyFont.stringWidth(theTxt[Help.TXT_WORD].str[Help.strQuit]));
			InfoXY[Help.UI_SCOREY]=3;
			InfoXY[Help.UI_LIFEX]=(short)(InfoXY[Help.UI_FRAMEX]+40);
			InfoXY[Help.UI_LIFEY]=(short)(InfoXY[Help.UI_FRAMEY]+3);
			InfoXY[Help.UI_ITEMX]=(short)(iWidth-42);			//距离右边的边缘
			InfoXY[Help.UI_ITEMY]=0;
			InfoXY[Help.UI_TIMEX]=(short)((iWidth>>1)+12);
			InfoXY[Help.UI_TIMEY]=(short)(InfoXY[Help.UI_FRAMEY]+3);
			
			//预备画面
			InfoXY[Help.UI_F_X1]=(short)(iWidth-(MyFont.stringWidth("田")*7+4+32)>>1);

			InfoXY[Help.UI_F_Y1]=(short)(((iHeight)>>1)-60);		//预备画面上边的壓邊
			InfoXY[Help.UI_F_X2]=(short)(InfoXY[Help.UI_F_X1]+(MyFont.stringWidth("田")*7+4));
			InfoXY[Help.UI_F_Y2]=(short)((iHeight>>1)+20);
	
			Help.gHeight=InfoXY[Help.UI_FRAMEY];
		}
		step=0;
		KPvalue=Help.KEY_NULL;		// the key that led here must not choose an entry too
		if(MenuList==null) MenuList=getByteBin(Help.BIN_MENU,false);		//提取0.bin
		MenuOK=-1;
		// During a game, the first entry becomes continue (action 6). Otherwise it is start
		// (action 1) and the selection returns to the first entry.
		if(gameRunning){
			MenuList[0]=0x06;
			MenuList[1]=0x01;
		}else{
			MenuList[0]=0x01;
			MenuList[1]=0x00;
			MenuID=0;
		}
		if (textXY!=null) textXY=null;
		// A one-line box 80 pixels wide, centred horizontally, 10 pixels above the bottom edge.
		textXY=new short[4];
		textXY[2]=80;
		textXY[0]=(short)(iWidth-textXY[2]>>1);
		textXY[3]=(short)MyFont.getHeight();
		textXY[1]=(short)(iHeight-textXY[3]-10);
	}//public void Menu_Init()

	/**
	 * Left and right wrap through MenuList.length / 2 entries; with 5 entries, left from 0 gives
	 * 4. Fire or start takes the action code of the selected entry.
	 */
	public void Menu_Doing(){
		switch(KPvalue){
			case Help.KEY_LEFT:
				if(MenuID>0) MenuID--;
				else MenuID=(byte)((MenuList.length>>1)-1);
				break;
			case Help.KEY_RIGHT:
				if(MenuID<(MenuList.length>>1)-1) MenuID++;
				else MenuID=0;
				break;
			case Help.KEY_FIRE:
			case Help.KEY_START:
				MenuOK=MenuList[MenuID<<1];
				break;
		}//switch(KeyP)
		KPvalue=Help.KEY_NULL;
		switch(MenuOK){
			// Start resets stage, items and the running score, then goes to READY, whose init
			// loads stage 0.
			case 1: // 開始
				stage=0;
				item=null;
				score[1]=0;
				newGameState=Help.GAME_STATE_READY;
				break;
			case 3:
				newGameState=Help.GAME_STATE_SCORE;
				break;
			case 4:
				newGameState=Help.GAME_STATE_HELP;
				break;
			// Continue has no init case, so the running stage resumes exactly where it was left.
			case 6: // 繼續
				newGameState=Help.GAME_STATE_PLAY;
				break;
			// During a game this ends the session and re-enters the menu. That reruns Menu_Init
			// with gameRunning now false, so start replaces continue. Outside a game it frees
			// everything and ends the application.
			case 5:
				if(gameRunning){
					Play_Clean();
					newGameState=Help.GAME_STATE_MENU;
					break;
				}else{
					gameRunning=false;
					Over();
					base.destroyApp(true);
					break;
				}
			case 8:
				newGameState=Help.GAME_STATE_CRE;
				break;
		}//switch(MenuOK)
		// Reset so one selection fires only once.
		MenuOK=-1;
	}//public void Menu_Doing()

	/**
	 * In a game the current playfield is painted behind the menu box, which needs the play arrays
	 * to still exist.
	 */
	public void Menu_Paint(Graphics g){
		if(gameRunning){
			fillScreen(g,0xffffff);
			Play_Paint(g);
		}else{
			fillScreen(g,0x000000);
			g.drawImage(theImg[Help.IMG_TITLE], (iWidth-theImg[Help.IMG_TITLE].getWidth())>>1, (iHeight-theImg[Help.IMG_TITLE].getHeight())>>1, scr);
		}//if(gameRunning)
		drawFrame(g, textXY[0], textXY[1], textXY[2], textXY[3]);
		g.setColor(0x000000);
		g.setFont(MyFont);
		// The odd byte of the selected pair is the index of its label in the word table.
		String st=theTxt[Help.TXT_WORD].str[MenuList[(MenuID<<1)+1]];
		g.drawString(st,textXY[0]+(textXY[2]-MyFont.stringWidth(st)>>1),textXY[1]+((textXY[3]-MyFont.getHeight())>>1),scr);
	}//public void Menu_Paint(Graphics g)

	/**
	 * At stage 4 no stage text is chosen here, so iStgTxt keeps the value Pass_KP set for the
	 * closing dialog.
	 */
	public void Ready_Init(){
		// After the last stage (the closing dialog) no game runs any more.
		gameRunning=stage<4;
		iSec=0;
		KPvalue=Help.KEY_NULL;
		if(stage<4) iStgTxt=(byte)(Help.TXT_S1+stage);
		if (textXY!=null) textXY=null;
		textXY=new short[4];
		
		// Text starts 36 pixels right of the box's left edge, past the 32-pixel face and a 4-pixel
		// gap.
		textXY[0]=(short)(InfoXY[Help.UI_F_X1]+32+4);
		textXY[1]=InfoXY[Help.UI_F_Y1];
		textXY[2]=InfoXY[Help.UI_F_X1];
		textXY[3]=InfoXY[Help.UI_F_Y2];
		
		
		theTxt[iStgTxt].ReadyDialog(textXY, (byte)7, (byte)2);

		step=1;
		iSec=0;
	}//public void Ready_Init()

	/**
	 * Step 1 lasts three ticks (iSec must pass 2 after being reset). In step 2 the dialog pages on
	 * its own every 21 ticks, or on down or fire.
	 */
	public void Ready_Doing(){
		tickSec();
		if(step==1){
			if(iSec>2){
				iSec=0;
				step=2;
			}
		}else if(step==2){
			if(iSec>20||KPvalue==Help.KEY_DOWN||KPvalue==Help.KEY_FIRE){ // 可快轉
				iSec=0;
				KPvalue=Help.KEY_DOWN;
				theTxt[iStgTxt].pageDialog();
			}
			// Cancel or start ends the dialog: into PLAY for stages 0 to 3, or to the score screen
			// after the last one with the running score handed to ranking.
			if(KPvalue==Help.KEY_CANCEL || KPvalue == Help.KEY_START){
				if(stage<4) newGameState=Help.GAME_STATE_PLAY;
				else{
					newGameState=Help.GAME_STATE_SCORE;
                    //把分數更新到input欄位裡面
					score[0]=score[1];
				}
			}
		}//if(step==1)
	}//public void Ready_Doing()

	/**
	 * Step 1 draws two framed boxes with a face each. The top face is drawn 32 pixels left of its
	 * clip, so it shows the image's second 32-pixel frame; the bottom face shows the first.
	 */
	public void Ready_Paint(Graphics g){
		if(step==1){
			short textW=(short)(MyFont.stringWidth("田")*7);		//7個字的寬度
			fillScreen(g, 0x000000);
			drawFrame(g, InfoXY[Help.UI_F_X1]-1, InfoXY[Help.UI_F_Y1]-1, textW+6+32, 45);
			drawFrame(g, InfoXY[Help.UI_F_X2]-1-8-textW, InfoXY[Help.UI_F_Y2]-1, textW+6+32, 45);
			
			g.setClip(InfoXY[Help.UI_F_X1],InfoXY[Help.UI_F_Y1],32,32);
			g.drawImage(theImg[Help.IMG_FACE],InfoXY[Help.UI_F_X1]-32,InfoXY[Help.UI_F_Y1],scr);
			
			g.setClip(InfoXY[Help.UI_F_X2],InfoXY[Help.UI_F_Y2],32,32);
			g.drawImage(theImg[Help.IMG_FACE],InfoXY[Help.UI_F_X2],InfoXY[Help.UI_F_Y2],scr);
			
			cmdShow(g,0xffff00,-1,Help.strSkip);		//下方的功能键
		}else if(step==2){
			g.setFont(MyFont);
			theTxt[iStgTxt].PaintDialog(g, 0x82492c, 0xffff00);
		}//if(step==1)
		// Clip is restored before the key label so the label is not cut by the last face clip.
		g.setClip(0, 0, iWidth, iHeight);
		cmdShow(g,0xffff00,-1,Help.strSkip);		//下方的功能键
	}//public void Ready_Paint(Graphics g)

	// 遊戲畫面初始
	public void Play_Init(){
		if(cellImage==null){
			cellImage=getByteBin(Help.BIN_IMGMAP, true);
			CleanBin(Help.BIN_IMGMAP);
		}//if(cellImage==null)
		if(ModAction==null){
	        ModAction=getByteBin(Help.BIN_ALIST,false);
			CleanBin(Help.BIN_ALIST);
		}//if(ModAction==null)
		if(imgP==null){
	        imgP=getByteBin(Help.BIN_IMGP,true);
			CleanBin(Help.BIN_IMGP);
		}//if(imgP==null)
		
		if(effect==null){
			effect=getByteBin(Help.BIN_EFFECT, true);
			CleanBin(Help.BIN_EFFECT);
		}//if(effect==null)
		if(cellType==null){
			// The map file begins with rows then columns. getByteBin re-reads both from the start
			// and multiplies them to size the cell array; for example, 20 rows of 10 columns gives
			// MapWH 240 by 480 pixels and 200 cells.
			byte map=(byte)(Help.BIN_MAP1+stage);   //關卡地圖
			theBin[map]=new Data("bin/"+map+".bin");
			theBin[map].id=0;
			cellR=(byte)theBin[map].rInt();
			cellC=(byte)theBin[map].rInt();
			MapWH=new short[2];
			MapWH[0]=(short)(24*cellC);
			MapWH[1]=(short)(24*cellR);
			
			cellType=getByteBin(map,true);
			CleanBin(map);
		}//if(cellType==null)
		Celloffset=new byte[10];
		Celloffset[4]=(byte)(iWidth/24+2);
		Celloffset[5]=(byte)(Help.gHeight/24+2);
		XYoffset=new short[10];
		XYoffset[4]=(short)(Celloffset[4]*24);
		XYoffset[5]=(short)(Celloffset[5]*24);
		
		// The unit file is read as ints in fixed order: unit count; then model, facing, map x, map
		// y and route for each unit; then the route table size and entries, the goal cell, four
		// window cell offsets and four pixel offsets.
		byte man=(byte)(Help.BIN_ELE1+stage);		//关卡的人物资料
		theBin[man]=new Data("bin/"+man+".bin");
		theBin[man].id=2;
		player_num = (byte)theBin[man].rInt();		//人物的数量
		enemy_num = (byte)(player_num-1);
		
		player_info = new byte[player_num*7];
		
		player_xy = new short[player_num*10];
		sort = new byte[player_num];
		Bot = new byte[player_num*3];
		for(byte i=0;i<player_num;i++){
			sort[i]=i;
			player_info[i*7+0]=(byte)theBin[man].rInt();
			
			player_info[i*7+2]=(byte)theBin[man].rInt();		//方向
			// Each unit starts in the standing action for its facing, which is facing - 1.
			player_info[i*7+3]=(byte)(player_info[i*7+2]-1);		//最初人物的动作
		
			player_xy[i*10+2]=(short)theBin[man].rInt();		//地图上的x位置
			player_xy[i*10+3]=(short)theBin[man].rInt();		//地图上的y位置

			Bot[i*3+0]=(byte)theBin[man].rInt();		//方向资料顺位
			// Step -1 with 0 ticks left makes the first AI tick advance to step 0 of the route.
			Bot[i*3+1]=-1;
		}// for Set Man

		stX=player_xy[2];
		stY=player_xy[3];
		stF=player_info[2];
		Line=new byte[theBin[man].rInt()];		//运行图涉及到的方向顺位
		for(byte i=0;i<Line.length;i++) Line[i]=(byte)theBin[man].rInt();
		EndCell=new byte[2];
		EndCell[0]=(byte)theBin[man].rInt();
		EndCell[1]=(byte)theBin[man].rInt();
		for(byte i=0;i<4;i++) Celloffset[0+i]=Celloffset[6+i]=(byte)theBin[man].rInt();
		for(byte i=0;i<4;i++) XYoffset[0+i]=XYoffset[6+i]=(short)theBin[man].rInt();

		CleanBin(man);
		// Items persist across stages because only the menu's start option clears them. A new game
		// gets 2 lives.
		if(item==null){
			item=new byte[4];
			item[0]=2;				//当前有几条生命
			item[1]=100;
			
			item[2]=0;
			item[3]=0;
		}//if(item==null)
		// Every stage gets 5 minutes on the clock.
		if(time==null) time=new byte[3];
		time[0]=5;				//关卡时间
		time[1]=0;
		time[2]=0;
		// Negative iSec is a grace period. bPlayerStatus returns 0 and Play_KP ignores keys until
		// tickSec has counted back up to 0, five frames later.
		iSec=-5;				//不给人物马上做出反应的时间
		selID=1;
		// Stage 2 places two traps at map x 0, y 216 and x 100, y 408. Stage 3 places two tanks at
		// y 504, x 72 and x 168, starting at frames 1 and 0; it also needs the two explosion
		// counters at 10 and 11.
		if(stage==2){
			Kache=new short[10];
			Kache[0]=Kache[5]=0;
			Kache[1]=0;
			Kache[6]=100;
			Kache[2]=216;
			Kache[7]=408;
		}else if(stage==3){
			Kache=new short[12];
			Kache[0]=1;
			Kache[5]=0;
			Kache[1]=72;
			Kache[6]=168;
			Kache[7]=Kache[2]=504;
			
		}
		// Computes screen positions and drawing order before the first paint.
		mapToScreen();
		manSort();
	}//public void Play_Init

	/**
	 * Drops per-stage data only. Shared tables, items and scores stay for the next stage or a
	 * later game.
	 */
	public void Play_Clean(){
		gameRunning=false;
		cellType=null;
		Celloffset=null;
		XYoffset=null;
		EndCell=Line=null;
		Bot=null;
		player_info=null;
		player_xy=null;
		sort=null;
		time=null; imgMM=null;
		if(Kache!=null) Kache=null;
	}//public void Play_Clean()

	/**
	 * Two pMove calls per tick make the player walk 12 pixels per tick.
	 */
	public void Play_Doing(){
		tickSec();
		switch(bPlayerStatus((byte)0)){
			case 1:		//人物完全没移动
				changeFace((byte)0, KPvalue, true);
				break;
			case 2:		//人物进入移动
				pMove();
				pMove();
				break;
		}//switch(bPlayerStatus((byte)0))
		
		// A negative isBlock result at the player's feet is a pickup. The cell becomes -1, which
		// Play_Paint draws as record 0, and the score gains 60. Code 4 adds a life, 10 adds to
		// item[3] and 15 to item[2].
		byte pickup=isBlock(player_xy[2],player_xy[3]);
		if(pickup<0){
			pickup=(byte)(0-pickup);
			if(pickup>0){
				cellType[(player_xy[3]/24)*cellC+(player_xy[2]/24)]=-1;
				score[1]+=60;
				switch(pickup){
					case 4: item[0]++; break;
					case 10: item[3]++; break;
					case 15: item[2]++; break;
				}//switch(pickup)
			}//if(pickup>0)
		}//if(pickup<0)
		// When the clock reaches 0:00 the player is forced into the dying action for its facing.
		if(time[0]<=0&&time[1]<=0) player_info[3]=(byte)(28+player_info[2]-1);
		getNextAction();
		AI();
		// Collisions are skipped while the player's action is 28 to 39, the dying range.
		if(player_info[3]<28||player_info[3]>39){
			crash();		//撞人
		}
		// Actions 36 to 39 end a death. The -5 grace period keeps this from firing again on the
		// following ticks. With lives left, the window, position, facing and clock are restored;
		// otherwise the game-over story starts.
		if(iSec>=0&&player_info[3]>=36&&player_info[3]<=39){
			iSec=-5;		// 間隔用
			item[0]--;
			if(item[0]>0){
				for(byte i=0;i<4;i++) Celloffset[0+i]=Celloffset[6+i];
				for(byte i=0;i<4;i++) XYoffset[0+i]=XYoffset[6+i];
				player_xy[2]=stX;
				player_xy[3]=stY;
				player_info[2]=stF;
				player_info[3]=(byte)(player_info[2]-1);
				player_info[5]=0;
				time[0]=5;
				time[1]=0;
				time[2]=0;
			}else{
				newGameState=Help.GAME_STATE_STORY;
				iStgTxt=Help.TXT_END;
			}
		}else if((player_xy[3]/24)==EndCell[1]&&(player_xy[2]/24)==EndCell[0]){
			if(stage==3){
				if(Kache[0]==-1&&Kache[5]==-1){
					newGameState=Help.GAME_STATE_PASS;
					Sleep((short)300);
				}
			}else{
				newGameState=Help.GAME_STATE_PASS;
				Sleep((short)300);
			}
		}
		
		mapToScreen();
		manSort();
		// A second passes every 9 ticks. At 0 seconds the minutes drop and the seconds become 59,
		// so 5:00 becomes 4:59.
		time[2]++;
		if(time[2]>8){
			if(time[1]<=0){
				time[0]--;
				time[1]+=59;
			}else time[1]--;
			time[2]=0;
		}//if(time[2]>8)
	}//public void Play_Doing()

	/**
	 * Draws the visible window row by row. t is the index of the row's first visible cell, and x
	 * and y step 24 pixels from XYoffset 0 and 1 up to limits 2 and 3. Cells past the map's last
	 * column are skipped, and each cell code times 3 is its cellImage record.
	 */
	public void Play_Paint(Graphics g){
		fillScreen(g, 0xffffff);
		int x=XYoffset[0],y=XYoffset[1],t=Celloffset[1]*cellC+Celloffset[0],i=0;
		while(y<XYoffset[3]){
			if(t<cellType.length){
				while(x<XYoffset[2]){
					if(t+i<cellType.length&&(i+Celloffset[0])<cellC){
						if(cellType[t+i]>=0) {
							int c=cellType[t+i]*3;
							// When a record's image index is 5, record 0 is drawn underneath it
							// first.
							if(cellImage[c+0]==5) fillCell(g, 0, x, y);
							fillCell(g, c, x, y);
						}else{
							fillCell(g, 0, x, y);
						}//if(cellType[t+i]>=0)
					}//if(t+i<cellType.length)
					x+=24;
					i++;
				}//while(x<XYoffset[2])
			}//if(t<cellType.length)
			y+=24;
			x=XYoffset[0];
			t+=cellC;
			i=0;
		}//while(y<XYoffset[3])
		
		drawUnit(g);

		// Traps are clipped to a KACHE_W by KACHE_H box above their position. Kache 0 and 5 pick a
		// 50-pixel-wide frame of the strip and toggle each tick in mapToScreen.
		if(stage==2){
			g.setClip(Kache[3], Kache[4]-Help.KACHE_H, Help.KACHE_W, Help.KACHE_H);
			g.drawImage(theImg[Help.IMG_KC],Kache[3]-Kache[0]*50,Kache[4]-Help.KACHE_H,scr);
			g.setClip(Kache[8], Kache[9]-Help.KACHE_H, Help.KACHE_W, Help.KACHE_H);
			g.drawImage(theImg[Help.IMG_KC],Kache[8]-Kache[5]*50,Kache[9]-Help.KACHE_H,scr);
		}else if(stage==3){
			if(Kache[0]>=0){
				g.setClip(Kache[3]-(Help.TANK_W>>1),Kache[4]-(Help.TANK_H>>1),Help.TANK_W, Help.TANK_H);
				g.drawImage(theImg[Help.IMG_TANK],Kache[3]-(Help.TANK_W>>1),Kache[4]-(Help.TANK_H>>1),scr);
				g.setClip(Kache[3]-(Help.PAO_W>>1)-5,Kache[4]-(Help.PAO_H>>1)-10,Help.PAO_W, Help.PAO_H);
				g.drawImage(theImg[Help.IMG_PAO],Kache[3]-(Help.PAO_W>>1)-5-Kache[0]*Help.PAO_W,Kache[4]-(Help.PAO_H>>1)-10,scr);
			}else{
				g.setClip(Kache[3]-(Help.TANK_W>>1),Kache[4]-(Help.TANK_H>>1),Help.TANK_W, Help.TANK_H);
				g.drawImage(theImg[Help.IMG_TANK],Kache[3]-(Help.TANK_W>>1),Kache[4]-(Help.TANK_H>>1)-Help.TANK_H,scr);
				if(Kache[10]<=9){
					int eft=Kache[10]*6;
					g.setClip(Kache[3]-(effect[eft+3]>>1),Kache[4]-(effect[eft+4]>>1),effect[eft+3],effect[eft+4]);
					g.drawImage(theImg[effect[eft+0]],Kache[3]-(effect[eft+3]>>1)-effect[eft+1],Kache[4]-(effect[eft+4]>>1)-effect[eft+2],scr);
				}
			}
			if(Kache[5]>=0){
				g.setClip(Kache[8]-(Help.TANK_W>>1),Kache[9]-(Help.TANK_H>>1),Help.TANK_W, Help.TANK_H);
				g.drawImage(theImg[Help.IMG_TANK],Kache[8]-(Help.TANK_W>>1)-70,Kache[9]-(Help.TANK_H>>1),scr);
				
				g.setClip(Kache[8]-(Help.PAO_W>>1)+5,Kache[9]-(Help.PAO_H>>1)-10,Help.PAO_W, Help.PAO_H);
				g.drawImage(theImg[Help.IMG_PAO],Kache[8]-(Help.PAO_W>>1)+5-Kache[5]*Help.PAO_W,Kache[9]-(Help.PAO_H>>1)-10,scr);
			}else{
				g.setClip(Kache[8]-(Help.TANK_W>>1),Kache[9]-(Help.TANK_H>>1),Help.TANK_W, Help.TANK_H);
				g.drawImage(theImg[Help.IMG_TANK],Kache[8]-(Help.TANK_W>>1)-70,Kache[9]-(Help.TANK_H>>1)-Help.TANK_H,scr);
				if(Kache[11]<=9){
					int eft=Kache[11]*6;
					g.setClip(Kache[8]-(effect[eft+3]>>1),Kache[9]-(effect[eft+4]>>1),effect[eft+3],effect[eft+4]);
					g.drawImage(theImg[effect[eft+0]],Kache[8]-(effect[eft+3]>>1)-effect[eft+1],Kache[9]-(effect[eft+4]>>1)-effect[eft+2],scr);
				}//if(Kache[11]<=9)
			}
		}
		drawInfo(g);
	}//public void Play_Paint(Graphics g)

	/**
	 * Ignored during the grace period. Pressing the direction the player already faces starts
	 * walking (action facing * 4); any other direction only turns to stand that way. In the aiming
	 * actions 40 to 43 a direction also cancels the aim effect.
	 */
	public void Play_KP(){
		if(iSec<0) return;
		switch(KPvalue){
			case Help.KEY_UP:
			case Help.KEY_LEFT:
			case Help.KEY_RIGHT:
			case Help.KEY_DOWN:
				if(bPlayerStatus((byte)0)>0){
					changeFace((byte)0, KPvalue, player_info[2]==KPvalue);
				}else if(player_info[3]>=40&&player_info[3]<=43){
					player_info[5]=0;
					changeFace((byte)0, KPvalue, player_info[2]==KPvalue);
				}//if
				break;
			// With weapon 1 the player strikes at once with a box 20 by 24 vertically or 24 by 24
			// sideways. With 2 or 3 and stock left, the first press enters aiming (action 40 +
			// facing - 1, effect 10), and a second press throws, moving the action up by 4 and
			// using one item.
			case Help.KEY_FIRE:		//攻击
				boolean isPlayer=false;
				if(bPlayerStatus((byte)0)>0){
						switch(selID){
							case 1:
								player_info[3]=(byte)(20+player_info[2]-1);
								isPlayer=true;
								
								switch(player_info[2]){
									case 1:
									case 4:
										player_xy[6]=20;
										player_xy[7]=24;
										break;
									case 2:
									case 3:
										player_xy[6]=24;
										player_xy[7]=24;
										break;
								}//switch
								break;
							case 2:
							case 3:
								if(item[selID]>0){
									player_info[3]=(byte)(40+player_info[2]-1);
									player_info[5]=10;
								}//if(item[selID]>0)
								break;
						}//switch(selID)
				}else if(player_info[3]>=40&&player_info[3]<=43){
					isPlayer=true;
					player_info[3]+=4;
					item[selID]--;
					player_info[5]=0;
					
					// A throw box is 20 wide and 72 (weapon 2) or 48 (weapon 3) long vertically,
					// or 72 or 48 by 24 sideways.
					switch(player_info[2]){
						case 1:
						case 4:
							player_xy[6]=20;
							
							if(selID==2)
								player_xy[7]=72;
							else if(selID==3) player_xy[7]=48;
						break;
						case 2:
						case 3:
							player_xy[7]=24;
							if(selID==2)
								player_xy[6]=72;
							else if(selID==3) player_xy[6]=48;
						break;
					}
				}//if
				
				// Places the box next to the feet per facing. Facing right at x 100, y 200 with
				// weapon 2 gives a box at x 112, y 164, 72 by 24.
				if(isPlayer){
					switch(player_info[2]){
						case 1:
							player_xy[4]=(short)(player_xy[2]-(player_xy[6]>>1));
							player_xy[5]=(short)(player_xy[3]-36-player_xy[7]);		//向上移
							break;
						case 2:
							player_xy[4]=(short)(player_xy[2]-12-player_xy[6]);
							player_xy[5]=(short)(player_xy[3]-24-(player_xy[7]>>1));
							break;
						case 3:
							player_xy[4]=(short)(player_xy[2]+12);
							player_xy[5]=(short)(player_xy[3]-24-(player_xy[7]>>1));
							break;
						case 4:
							player_xy[4]=(short)(player_xy[2]-(player_xy[6]>>1));
							player_xy[5]=(short)(player_xy[3]-24);
							break;
					}//switch(player_info[2])
				}else{
					// Without a strike the box is emptied, which also hides it from mapToScreen
					// and crash.
					player_xy[6]=0;
					player_xy[7]=0;
				}//if(isPlayer)
				break;
			// Key 0 cycles the weapon 1, 2, 3, 1 while the player is free to act.
			case Help.KEY_0:
				if(bPlayerStatus((byte)0)>0){
					if(selID<3) selID++;
					else selID=1;
				}//if
				break;
			case Help.KEY_START:
				newGameState=Help.GAME_STATE_MENU;
				break;
			case Help.KEY_CANCEL:
				newGameState=Help.GAME_STATE_QUIT;
				break;
		}//switch(KeyP)
	}// void Play_KP

	/**
	 * Releasing a direction while free stops the player standing in that direction. The key values
	 * for up to down are used directly as facing codes 1 to 4.
	 */
	public void Play_KR(){
		if(bPlayerStatus((byte)0)>0){
			if(KPvalue>=Help.KEY_UP&&KPvalue<=Help.KEY_DOWN){
				player_info[2]=KPvalue;
				player_info[3]=(byte)(KPvalue-1);
			}//if
		}//if
	}// void Play_KR

	/**
	 * Draws only the outlined message and does not clear the screen first.
	 */
	public void Pause_Paint(Graphics g){
		g.setColor(0xee0000);
		g.setFont(MyFont);
		String re="";
		switch(nowGameState){
			case Help.GAME_STATE_QUIT:
				re=theTxt[Help.TXT_WORD].str[Help.strIsQuit];
				break;
			case Help.GAME_STATE_PAUSE:
				re=theTxt[Help.TXT_WORD].str[Help.strPause];
				break;
		}//switch(nowGameState)
		
		drawBString(g, re, iWidth>>1, iHeight>>1, 0xffffff, 0xff0000, Graphics.TOP|Graphics.HCENTER );
	}// void Pause_Paint(Graphics g)

	/**
	 * In QUIT any key other than start or fire sets PLAY directly, with no init, while those two
	 * end the session. In PAUSE any mapped key restores the saved state.
	 */
	public void Pause_KP(){
		switch(nowGameState){
			case Help.GAME_STATE_QUIT:
				if(KPvalue!=Help.KEY_START&&KPvalue!=Help.KEY_FIRE) nowGameState=Help.GAME_STATE_PLAY;
				else{
					Play_Clean();
					newGameState=Help.GAME_STATE_MENU;
				}//if
				break;
			case Help.GAME_STATE_PAUSE:
				if(KPvalue!=Help.KEY_NULL) nowGameState=oldGameState;
				break;
		}//switch(nowGameState)
	}// void Pause_KP

	/**
	 * stage advances here, before the bonus is counted. The bonus is lives * 150 + seconds +
	 * minutes * 60, plus 200 with every enemy down; 2 lives at 3:20 gives 300 + 20 + 180 = 500.
	 */
	public void Pass_Init(){
		stage++;
		score[2]=(item[0]*150)+time[1]+(time[0]*60);
		if(enemy_num<=0) score[2]+=200;
		step=1;
	}//public void Pass_Init()

	/**
	 * Moves 10 points per paint while more than 1 remains. The last move can overshoot below zero,
	 * and the else branch then adds the negative rest back. A bonus of 505 goes as 51 moves of 10
	 * (510) followed by -5, for 505 in total.
	 */
	public void Pass_Paint(Graphics g){
		if(score[2]-1>0){
			score[2]-=10;
			score[1]+=10;
		}else{
			score[1]+=score[2];
			score[2]=0;
			step=2;
		}//if(score[2]-1>0) 
		drawFrame(g, (iWidth-100)>>1, (iHeight-60)>>1, 100, 60);
		g.setColor(0xffff00);
		g.drawString(theTxt[Help.TXT_WORD].str[Help.strStageScore],iWidth>>1,((iHeight-60)>>1)+6,Graphics.TOP|Graphics.HCENTER);
		g.drawString(""+score[1],iWidth>>1,((iHeight-60)>>1)+24,Graphics.TOP|Graphics.HCENTER);
		g.drawString("继续",(iWidth>>1)+4,((iHeight-60)>>1)+42,scr);
	}//public void Pass_Paint(Graphics g)

	/**
	 * In step 1 a key adds the rest of the bonus at once. In step 2 it moves to READY; after the
	 * last stage iStgTxt is set to the win text, and Ready_Init then ends the session without
	 * loading a map.
	 */
	public void Pass_KP(){
		if(KPvalue==Help.KEY_START || KPvalue == Help.KEY_CANCEL || KPvalue == Help.KEY_FIRE)
			switch(step){
				case 1:
					score[1]+=score[2];
					score[2]=0;
					step=2;
					break;
				case 2:
					if(stage<4){
						newGameState=Help.GAME_STATE_READY;
					}else{
						newGameState=Help.GAME_STATE_READY;
						iStgTxt=Help.TXT_WIN;
					}
					Play_Clean();
					break;
			}//switch(step)
	}// void Pass_KP

	/**
	 * Only the game-over story loads the extra image into IMG_OVER.
	 */
	public void Story_Init(){
		if(iStgTxt==Help.TXT_END){
			Data dat=new Data("img/17.png");
			theImg[Help.IMG_OVER]= dat.readImage();
			dat.Close();
			dat=null;
		}
		iSec=0;
	}//public void Story_Init()

	/**
	 * Counting happens in paint, so the game-over screen lasts 61 repaints before moving to the
	 * score screen with the final score.
	 */
	public void Story_Paint(Graphics g){
		fillScreen(g,0x000000);
		g.setFont(MyFont);
		if(iStgTxt==Help.TXT_END) g.drawImage(theImg[Help.IMG_OVER], iWidth>>1, iHeight>>1, Graphics.HCENTER|Graphics.VCENTER);
		cmdShow(g,0xffff00,-1,Help.strSkip);
		tickSec();
		if(iSec>60){
			switch(iStgTxt){
				case Help.TXT_END:		//游戏结束
					newGameState=Help.GAME_STATE_SCORE;
					Play_Clean();
					score[0]=score[1];
					break;
			}//switch
		}//if(iSec>60)
	}//public void Story_Paint(Graphics g)

	/**
	 * Start or cancel leaves the game-over story early, with the same effects as the timeout.
	 */
	public void Story_KP(){
		switch(KPvalue){
			case Help.KEY_START:
			case Help.KEY_CANCEL:
				switch(iStgTxt){
					case Help.TXT_END:		//游戏结束
						newGameState=Help.GAME_STATE_SCORE;
						Play_Clean();
						score[0]=score[1];
						break;
		}//switch(iStgTxt)
		}//switch(KPvalue)
	}// void Story_KP

	/**
	 * When score[0] earns a rank, a Form asks for a name, and commandListener later stores it.
	 * score[0] is zeroed so re-entering this state does not rank the same game twice.
	 */
	public void Score_Init(){
		iScoreCurPos=SortScore();		//返回名次
		if(iScoreCurPos>-1){
			bScoreInput=true;		//需要再次重新输入分数
			fScoreInput=null;
			ScoreNameEntry=null;
			cmdScoreSave=null;
			fScoreInput=new Form(theTxt[Help.TXT_WORD].str[Help.strNewHigh]);
			ScoreNameEntry=new TextField(null,theTxt[Help.TXT_WORD].str[Help.strPlayer],Help.NAME_LEN,TextField.ANY);
			cmdScoreSave=new Command(theTxt[Help.TXT_WORD].str[Help.strSave],Command.OK,1);
			fScoreInput.addCommand(cmdScoreSave);
			fScoreInput.append(theTxt[Help.TXT_WORD].str[Help.strEnterName]);
			fScoreInput.append(ScoreNameEntry);
			fScoreInput.setCommandListener(commandListener);
			base.display.setCurrent(fScoreInput);
		}//if(iScoreCurPos>-1)
		score[0]=0;
	}//public void Score_Init()

	/**
	 * One row per slot, 24 pixels apart, with the value right-aligned 4 pixels from the edge.
	 */
	public void Score_Paint(Graphics g){
		fillScreen(g,0xffffff);
		g.setFont(MyFont);
		g.setColor(0x000000);
		for(byte i=0;i<Help.MAX_SCORE;i++){
			g.drawString(scoreName[i],4,4+24*i,scr);
			g.drawString(""+scoreValue[i],iWidth-4-MyFont.stringWidth(""+scoreValue[i]),4+24*i,scr);
		}//for
		cmdShow(g,0x000000,-1,Help.strMenu);
	}//public void Score_Paint(Graphics g)

	public void Score_KP(){
		if(KPvalue==Help.KEY_START || KPvalue == Help.KEY_CANCEL) newGameState=Help.GAME_STATE_MENU;
	}//public void Score_KP()

	/**
	 * The text box is ten wide characters wide, centred, and runs from y 4 to just above the key
	 * label row. The same state code serves help and credits, chosen by the requested state.
	 */
	public void Help_Init(){
		KPvalue=Help.KEY_NULL;
		if (textXY!=null) textXY=null;
		textXY=new short[4];
		textXY[2]=(short)(MyFont.stringWidth("田")*10);
		textXY[3]=(short)(iHeight-MyFont.getHeight()-8);
		textXY[1]=4;
		textXY[0]=(short)(iWidth-textXY[2]>>1);
		if(newGameState==Help.GAME_STATE_CRE) HelpID=Help.TXT_CRE;
		else HelpID=Help.TXT_HELP;
		theTxt[HelpID].cent=5;
		theTxt[HelpID].ReadyLines(textXY);
	}//public void Help_Init()

	public void Help_Paint(Graphics g){
		fillScreen(g,0x000000);
		g.setFont(MyFont);
		theTxt[HelpID].PaintLine(g, false, 0xffffff);
		cmdShow(g,0xffffff,-1,Help.strMenu);
		for(byte i=0;i<3;i++) g.drawString("v",iWidth-MyFont.stringWidth("v")>>1,iHeight-MyFont.getHeight()-i,scr);
	}//public void Help_Paint(Graphics g)

	/**
	 * Any key that is not a direction returns to the menu.
	 */
	public void Help_KP(){
		switch(KPvalue){
			case Help.KEY_UP:
			case Help.KEY_LEFT:
				theTxt[HelpID].pageUp();
				break;
			case Help.KEY_RIGHT:
			case Help.KEY_DOWN:
				theTxt[HelpID].pageDown();
				break;
			default:
				newGameState=Help.GAME_STATE_MENU;
		}//switch(KP)
	}//public void Help_KP()

	// *繪圖用系列函式
	public void fillCell(Graphics g, int c, int px, int py){
		g.setClip(px,py,24,24);
		g.drawImage(theImg[cellImage[c+0]], px-cellImage[c+1], py-cellImage[c+2], scr);
	}// void fillCell(Graphics g, int c, int px, int py)

	/**
	 * Units are drawn in sort order, so units lower on the map appear on top. A sight cone is
	 * drawn before its unit when the unit faces up (order 1) and after it otherwise (order 2).
	 */
	public void drawUnit(Graphics g){
		byte unit;
		for(byte i=0;i<player_num;i++){
			unit=sort[i];
			int p=unit*7;
			if(unit!=0&&player_info[p+4]==1) drawLight(g, unit);
			if(player_info[p+1]>0){
				// The sprite part is imgP record ModAction[action + model * 52] * 5. Source
				// offsets are masked with 255 so bytes read as 0 to 255. The clip box is centred
				// on the feet x and extends upward from the feet.
				int o=ModAction[player_info[p+3]+player_info[p+0]*52]*5;
				int x=unit*10;
				g.setClip(player_xy[x+0]-(imgP[o+3]>>1),player_xy[x+1]-imgP[o+4],imgP[o+3],imgP[o+4]);
				g.drawImage(theImg[imgP[o+0]],player_xy[x+0]-(imgP[o+3]>>1)-(imgP[o+1]&255),player_xy[x+1]-imgP[o+4]-(imgP[o+2]&255),scr);
				if(player_info[p+5]>0){		//动画
					int eft=player_info[p+5]*6;
					int ox=0, oy=0;
					// Effect frames 10 and up are thrown effects placed away from the unit by
					// weapon; for example, facing up, weapon 2 sits 96 pixels and weapon 3 72
					// pixels above the feet. Lower frames sit one cell above the feet.
					if(player_info[p+5]>=10){
						switch(player_info[p+2]){
							case 1:
								ox=player_xy[x+0]-(effect[eft+3]>>1);
								oy=player_xy[x+1]-24*(6-selID);
								break;
							case 2:
								oy=player_xy[x+1]-24-8;
								ox=player_xy[x+0]-24*(5-selID);
								break;
							case 3:
								oy=player_xy[x+1]-24-8;
								ox=player_xy[x+0]+24*(5-selID);
								break;
							case 4:
								ox=player_xy[x+0]-(effect[eft+3]>>1);
								oy=player_xy[x+1]+24*(5-selID-1);
								break;
						}//switch
					}else{
						ox=player_xy[x+0]-(effect[eft+3]>>1);
						oy=player_xy[x+1]-24;		//24是人物一个方格的高度
					}//if(player_info[p+5]>=10)
					g.setClip(ox, oy, effect[eft+3], effect[eft+4]);
					g.drawImage(theImg[effect[eft+0]],ox-effect[eft+1],oy-effect[eft+2],scr);
					
					// The effect advances to its next frame on every paint, following byte 5 of
					// the record.
					player_info[p+5]=effect[eft+5];
				}//if(player_info[p+5]>0)
			}//if(player_info[p+1]>0)
			if(unit!=0&&player_info[p+4]==2) drawLight(g, unit);
		}//for
	}//drawUnit()

	/**
	 * Draws a cone of line pairs from an apex at the enemy's side of its sight box. k = |length| /
	 * 6 bands are drawn; band i adds lightB[i] pairs, each one pixel wider than the last, and each
	 * band is one pixel shorter. A box 36 high gives 6 bands and spreads of 0 to 11. AI caps sight
	 * boxes at 36, so only entries 0 to 5 are used.
	 */
	public void drawLight(Graphics g, byte unit){
		int a=unit*10;
		int length=0,amt=0,sx=0,sy=0,p=0;
		switch(player_info[unit*7+2]){
			case 1:
				sx=player_xy[a+8]+lightB[6];
				sy=player_xy[a+9]+player_xy[a+7];
				length=-(player_xy[a+7]);p=1;
				break;
			case 2:
				sx=player_xy[a+8]+player_xy[a+6];
				sy=player_xy[a+9]+lightB[6];
				length=-(player_xy[a+6]);p=1;
				break;
			case 3:
				sx=player_xy[a+8];
				sy=player_xy[a+9]+lightB[6];
				length=player_xy[a+6];p=-1;
				break;
			case 4:
				sx=player_xy[a+8]+lightB[6];
				sy=player_xy[a+9];
				length=player_xy[a+7];p=-1;
				break;
		}//switch
		g.setClip(player_xy[a+8], player_xy[a+9], player_xy[a+6], player_xy[a+7]);
		
		g.setColor(0x66ff66);
		int k=Math.abs(length/6);
		switch(player_info[unit*7+2]){
			case 1: case 4:
				for(byte i=0;i<k;i++){
					for(byte j=0;j<lightB[i];j++){
						g.drawLine(sx, sy, sx-amt, sy+length);
						g.drawLine(sx, sy, sx+amt, sy+length);
						amt++;
					}//for
					length+=p;
				}//for
				break;
			case 2:	case 3:
				for(byte i=0;i<k;i++){
					for(byte j=0;j<lightB[i];j++){
						g.drawLine(sx, sy, sx+length, sy-amt);
						g.drawLine(sx, sy, sx+length, sy+amt);
						amt++;
					}//for
					length+=p;
				}//for
				break;
		}//switch
	}//drawLight()

	// 依y坐標排序繪圖順序
	public void manSort(){
		boolean a; byte b=0;
		for(byte i=0;i<player_num;i++){
			a=false;
			for(byte j=(byte)(player_num-2);j>=i;j--){ 
				if(player_xy[sort[j+1]*10+3]<player_xy[sort[j]*10+3]){
					b=sort[j+1];
					sort[j+1]=sort[j];
					sort[j]=b;
					a=true;
				}//if
			}//for J
			if(!a) return;
		}//for
	}//manSort

	/**
	 * Reads the file from the start: one int count, or the product of two ints when dual, then
	 * that many bytes. For example, 3 and 5 give 15 bytes.
	 */
	public byte[] getByteBin(byte id, boolean dual){
		theBin[id].id=0;
		int t;
		if(!dual) t = theBin[id].rInt();
		else t = theBin[id].rInt()*theBin[id].rInt();
		byte[] data = new byte[t];
		for(int i=0;i<data.length;i++) data[i]=theBin[id].rByte();
		return data;
	}//public byte[] getByteBin(byte id, boolean dual)

	/**
	 * Faces outside 1 to 4 are ignored. The action byte written is unit 0's, and every caller here
	 * passes unit 0.
	 */
	public void changeFace(byte unit, byte face, boolean attack){
		if(face>=1&&face<=4){
			player_info[unit*7+2]=face;
			player_info[unit*7+5]=0;
			if(attack){
				player_info[3]=(byte)(face<<2);
			}else player_info[3]=(byte)(face-1);
		}//if(face>=1&&face<=4)
	}//changeFace

	/**
	 * Returns 0 during the grace period or while the action is 20 or more (striking, aiming,
	 * dying), 1 when standing (0 to 3), and 2 when walking (4 to 19).
	 */
	public byte bPlayerStatus(byte unit){
		if(iSec<0) return 0;		//不给人物马上做出反应的时间
		byte b=player_info[unit*7+3];
		if(b>=0&&b<=3) return 1;			//停止移动
		else if(b>=4&&b<=19) return 2;	//开始移动
		else return 0;			//动画
	}//

	// 依动作表推进每个人物的动作
	public void getNextAction(){
		// Standing clears the player's strike box, so a finished strike stops hitting.
		if(player_info[3]<=3){
			player_xy[6]=0;player_xy[7]=0;
		}
		for(byte i=0;i<player_num;i++){
			int p=i*7;
			if(player_info[p+0]>0){
				byte pl=player_info[p+3];
				// The next action is ModAction indexed by the current action alone, and only units
				// whose model byte is above 0 advance.
				player_info[p+3]=ModAction[pl];
			}//if(player_info[p+0]>0)
		}// for(byte i=0;i<player_num;i++)
	}// void getNextAction()

	/**
	 * x and y are the map coordinates of the screen's top-left corner, Celloffset * 24 - XYoffset;
	 * cell 3 with pixel offset -10 gives 82. Units are visible when their 24 by 36 body overlaps
	 * the window, and each box with a positive width gets screen coordinates and a draw order.
	 */
	public void mapToScreen(){
		int x=Celloffset[0]*24-XYoffset[0];
		int y=Celloffset[1]*24-XYoffset[1];
		short w=iWidth;
		int h=XYoffset[3]-XYoffset[1];
		for(byte i=0;i<player_num;i++){
			int p=i*10;
			if(tCollision(x,y,w,h, player_xy[p+2]-12, player_xy[p+3]-36, 24, 36)){
				player_info[i*7+1]=1;
				player_xy[p+0]=(short)(player_xy[p+2]-x);
				player_xy[p+1]=(short)(player_xy[p+3]-y);
			}else player_info[i*7+1]=-1;
			
			player_info[i*7+4]=-1;
			if(player_xy[p+6]>0)
				if(tCollision(x,y,w,h,player_xy[p+4],player_xy[p+5],player_xy[p+6],player_xy[p+7])){
					player_xy[p+8]=(short)(player_xy[p+4]-x);
					player_xy[p+9]=(short)(player_xy[p+5]-y);
					if(player_info[i*7+2]==1) player_info[i*7+4]=1; else player_info[i*7+4]=2;
				}
		}//for
		// Stage 2 traps move 12 pixels left per tick. Once past -50 they restart at the map's
		// right edge on a random row: 8 to 10 for the first trap and 16 to 18 for the second.
		if(stage==2){		//陷阱
			if(Kache[0]==0){
				Kache[0]=Kache[5]=1;
			}else{
				Kache[0]=Kache[5]=0;
			}//if(Kache[0]==0)
			if(Kache[1]<-50){
				Kache[1]=MapWH[0];
				Kache[2]=(short)((8+getRnd(3))*24);
			}else Kache[1]-=12;//if(Kache[1]<-50)
			if(Kache[6]<-50){
				Kache[6]=MapWH[0];
				Kache[7]=(short)((16+getRnd(3))*24);
			}else Kache[6]-=12;//if(Kache[6]<-50)
		}else if(stage==3){		//陷阱
			if(Kache[0]>=0){
				Kache[10]++;
				if(Kache[10]>20){
					Kache[10]=0;
					Kache[0]++;
					if(Kache[0]>3) Kache[0]=0;
				}//if(Kache[10]>20)				
			}else{
				Kache[10]++;
			}//if(Kache[0]>=0)
			
			if(Kache[5]>=0){
				Kache[11]++;
				if(Kache[11]>20){
					Kache[11]=0;
					Kache[5]--;
					if(Kache[5]<0) Kache[5]=3;
				}//if(Kache[11]>20)				
			}else{
				Kache[11]++;
			}//if(Kache[5]>=0)
		}
		// Traps and tanks get screen positions whenever the Kache array exists.
		if(Kache!=null){
			Kache[3]=(short)(Kache[1]-x);
			Kache[4]=(short)(Kache[2]-y);
			Kache[8]=(short)(Kache[6]-x);
			Kache[9]=(short)(Kache[7]-y);
		}//if(Kache!=null)
	}//mapToScreen

	/**
	 * Only enemies whose action is below 28 act. Each tick counts down the current route step;
	 * when it runs out, the step index wraps within the route's step count and the next facing and
	 * duration are read from Line. An enemy with a negative route keeps 0 ticks and stands still.
	 */
	public void AI(){
		for(byte i=1;i<player_num;i++){
			if(player_info[i*7+3]<28){		//死掉就不管
				int b=i*3;
				if(Bot[b+0]>=0){
					Bot[b+2]--;
					if(Bot[b+2]<=0){
						byte e=Line[Bot[b+0]<<1];		//起点
						byte n=Line[(Bot[b+0]<<1)+1];		//Line的讯息数
						if(Bot[b+1]<n-1) Bot[b+1]++; else Bot[b+1]=0;
						
						player_info[i*7+2]=Line[e+(Bot[b+1]<<1)];
						Bot[b+2]=Line[e+(Bot[b+1]<<1)+1];
					}//if
				}//if(Bot[b+0]>=0)
				int p=i*10;
				// While a step lasts, the action is kept in the walk range facing * 4 to facing *
				// 4 + 3, and the unit moves 6 pixels.
				if(Bot[b+2]>0){
					if(player_info[i*7+3]<player_info[i*7+2]<<2
					||player_info[i*7+3]>(player_info[i*7+2]<<2)+3){
						player_info[i*7+3]=(byte)(player_info[i*7+2]<<2);
					}
					switch(player_info[i*7+2]){
						case 1: player_xy[p+3]-=6; break;		//y 
						case 2: player_xy[p+2]-=6; break;
						case 3: player_xy[p+2]+=6; break;
						case 4: player_xy[p+3]+=6; break;
					}
				}//if
				// Sight extends up to six 6-pixel steps from just beyond the body edge and stops
				// at the first result above 0, a wall or the map edge. Pickups and empty cells do
				// not stop it. Facing up with 3 clear steps, the box is 18 high with its top at y
				// - 24 - 18.
				boolean a = false;
				int steps=0;
				int speed=6;				
				switch(player_info[i*7+2]){
					case 1:
						player_xy[p+6]=(short)(1+(lightB[6]<<1));
						int moveU=player_xy[p+3]-24-1;
						for(byte j=0;j<6;j++){
							if(!a){
								if(isBlock(player_xy[p+2], moveU)<=0) {
									steps++;
									moveU-=speed;
								}else a=true;
							}//if(!a)
						}//for
						player_xy[p+7]=(short)(steps*speed);
						player_xy[p+4]=(short)(player_xy[p+2]-lightB[6]);
						player_xy[p+5]=(short)(player_xy[p+3]-24-player_xy[p+7]);
						break;
					case 2:
						int moveL=player_xy[p+2]-12-1;
						for(byte j=0;j<6;j++){
							if(!a){
								if(isBlock(moveL, player_xy[p+3]-1)<=0) {
									steps++;
									moveL-=speed;
								}else a=true;
							}//if(!a)
						}//for
						player_xy[p+6]=(short)(steps*speed);
						player_xy[p+7]=(short)(1+(lightB[6]<<1));
						player_xy[p+4]=(short)(player_xy[p+2]-12-player_xy[p+6]);
						player_xy[p+5]=(short)(player_xy[p+3]-24-lightB[6]);
						break;
					case 3:
						int moveR=player_xy[p+2]+12+1;
						for(byte j=0;j<6;j++){
							if(!a){
								if(isBlock(moveR, player_xy[p+3]-1)<=0) {
									steps++;
									moveR+=speed;
								}else a=true;
							}//if(!a)
						}//for
						player_xy[p+6]=(short)(steps*speed);
						player_xy[p+7]=(short)(1+(lightB[6]<<1));
						player_xy[p+4]=(short)(player_xy[p+2]+12);
						player_xy[p+5]=(short)(player_xy[p+3]-24-lightB[6]);
						break;
					case 4:
						player_xy[p+6]=(short)(1+(lightB[6]<<1));
						int moveD=player_xy[p+3]-24+1;
						for(byte j=0;j<6;j++){
							if(!a){
								if(isBlock(player_xy[p+2], moveD)<=0) {
									steps++;
									moveD+=speed;
								}else a=true;
							}//if(!a)
						}//for
						player_xy[p+7]=(short)(steps*speed);
						player_xy[p+4]=(short)(player_xy[p+2]-lightB[6]);
						player_xy[p+5]=(short)(player_xy[p+3]-12);
						break;
				}//switch(player_info[i*7+2])
			}//if(player_info[i*7+3]<28)
		}//for
	}//AI

	/**
	 * True when the rectangles overlap on both axes. Edges that only touch do not count, because
	 * the comparisons are strict.
	 */
	protected boolean tCollision(int x1, int y1, int width1, int height1, int x2, int y2, int width2, int height2) {
			boolean hit = false;
			// Y axis
			boolean yWithin = false;
			if (y1 < y2) {
				if (y1 + height1 > y2) {
					yWithin = true;
				}//top
			}else if (y2 + height2 > y1) {
				yWithin = true;
			}
			// X axis
			if (yWithin) {
				boolean xWithin = false;
				if (x1 < x2) {
					if (x1 + width1 > x2) { //left
						xWithin = true;
					}
				}
				else if (x2 + width2 > x1) {
					xWithin = true;
				}
				if (xWithin) {
					hit = true;
				}
			}
			return hit;
	}//protected boolean tCollision

	/**
	 * The player's body box spans PLAYER_W by PLAYER_H, starting 12 pixels left of and 36 pixels
	 * above the feet.
	 */
	public void crash(){
		int x=player_xy[2]-12;
		int y=player_xy[3]-36;
		int w=Help.PLAYER_W;
		int h=Help.PLAYER_H;

		for(byte t=0;t<player_num;t++){
			// Only boxes that mapToScreen found on screen take part. The player's box kills each
			// living enemy body it touches: dying action, light removed, +100, one fewer enemy.
			// Weapon 2 or 3 also starts effect 3 or 6.
			if(player_info[t*7+4]>=0){
				if(t==0){
					for(byte i=1;i<player_num;i++){
						int k=i*10;
						int p1=player_xy[k+2]-12;
						int p2=player_xy[k+3]-36;
						if(player_info[i*7+3]<28)
							if(tCollision(player_xy[4],player_xy[5],player_xy[6],player_xy[7],p1,p2,24,36)){
								player_info[i*7+3]=(byte)(28+player_info[i*7+2]-1);
								player_info[i*7+4]=-1;
								player_xy[k+6]=0;player_xy[k+7]=0;
								if(selID==2) player_info[i*7+5]=3; else if(selID==3) player_info[i*7+5]=6;
								score[1]+=100;
								enemy_num--;
							}//if
					}//for
					// In stage 3, weapon 3 also destroys a live tank it touches, for 250 points,
					// starting its explosion counter at 5.
					if(stage==3&&selID==3){		//坦克車
							if(Kache[0]>=0)
								if(tCollision(player_xy[4],player_xy[5],player_xy[6],player_xy[7],
								Kache[1]-(Help.TANK_W>>1),Kache[2]-(Help.TANK_H>>1),Help.TANK_W,Help.TANK_H)){
									Kache[0]=-1;
									Kache[10]=5;
									score[1]+=250;
								}
							if(Kache[5]>=0)
								if(tCollision(player_xy[4],player_xy[5],player_xy[6],player_xy[7],
								Kache[6]-(Help.TANK_W>>1),Kache[7]-(Help.TANK_H>>1),Help.TANK_W,Help.TANK_H)){
									Kache[5]=-1;
									Kache[11]=5;
									score[1]+=250;
								}
					}//if(stage==3&&selID==3)
					continue;
				}//if(t==0)
				int p=t*10;
				// An enemy's sight box against the player's body, less its lowest 16 pixels, kills
				// the player with effect 1. That enemy switches to its strike action and loses its
				// box.
				if(tCollision(player_xy[p+4],player_xy[p+5],player_xy[p+6],player_xy[p+7],x,y,w,h-16)){
					player_info[3]=(byte)(28+player_info[2]-1);
					player_info[4]=-1;
					player_xy[6]=0;player_xy[7]=0;
					player_info[5]=1;
					
					player_info[t*7+3]=(byte)(20+player_info[t*7+2]-1);
					player_info[t*7+4]=-1;
					player_xy[p+6]=0;player_xy[p+7]=0;
				}//if
			}//if(player_info[t*7+4]>=0)
		}//for
		if(stage==2){		//陷阱
			for(byte i=0;i<2;i++){
				int p=i*5;
				// Touching a moving trap kills the player.
				if(tCollision(x,y,w,h,Kache[p+1],Kache[p+2]-Help.KACHE_H,Help.KACHE_W,Help.KACHE_H)){
					player_info[3]=(byte)(28+player_info[2]-1);
				}//if
			}//for
		}else if(stage==3){		//坦克
			for(byte i=0;i<2;i++){
				int k=i*5;
				int tw,th,tx,ty;
				// A tank's deadly strip is 60 pixels long on the side its direction selects: 0
				// left, 1 up, 2 right, 3 down. A destroyed tank (-1) falls to the zero-size
				// default.
				switch(Kache[k+0]){
					case 0:
						tw=60;th=Help.TANK_H;
						tx=Kache[k+1]-tw;
						ty=Kache[k+2]-(th>>1);
						break;
					case 1:
						tw=Help.TANK_H;th=60;
						ty=Kache[k+2]-th;
						tx=Kache[k+1]-(tw>>1);
						break;
					case 2:
						tw=60;th=Help.TANK_H;
						tx=Kache[k+1];
						ty=Kache[k+2]-(th>>1);
						break;
					case 3:
						tw=Help.TANK_H;th=60;
						tx=Kache[k+1]-(tw>>1);
						ty=Kache[k+2];
						break;
					default:
						tx=0;
						ty=0;
						tw=0;
						th=0;
				}//switch(Kache[k+0])
				if(tCollision(x,y,w,h,tx,ty,tw,th)){
					player_info[3]=(byte)(28+player_info[2]-1);
					player_info[4]=-1;
					player_xy[6]=0;player_xy[7]=0;
					player_info[5]=0;
				}//if()
			}//for
		}//if
	}//crash

	/**
	 * Positions outside the map return 10, which blocks. Wall codes return 20 + code (code 5 gives
	 * 25, codes 16 to 42 give 36 to 62). Pickups return their negated code, and every other cell
	 * returns 0.
	 */
	public byte isBlock(int x, int y){
		if(y>=0&&y<MapWH[1]&&x>=0&&x<MapWH[0]){
			byte cell=cellType[((y/24)*cellC)+(x/24)];
			for(byte i=0;i<block.length;i++)
				if(cell==block[i]) return (byte)(20+cell);
			if(cell>=16&&cell<=42) return (byte)(20+cell);
			for(byte i=0;i<award.length;i++)
				if(cell==award[i]) return (byte)(0-cell);
			return 0;
		}//if
		return 10;
	}//isBlock

	// 移動模式
	public void pMove(){
		boolean a=false;
		switch(KPvalue){
			case Help.KEY_UP:
				if(isBlock(player_xy[2], player_xy[3]-6-1)<=0) a=true;
				if(a){
					player_xy[3]-=6;
					if(player_xy[1]-6<Help.gHeight>>1){
						XYoffset[1]+=6;
						// Once the pixel offset goes above 0, the window steps back one cell and
						// the offset drops by 24 (-4 + 6 = 2 becomes -22). At the first row or
						// column it is clamped to 0 instead.
						if(XYoffset[1]>0){
							if(Celloffset[1]>0){
								Celloffset[1]--;
								XYoffset[1]-=24;
								Celloffset[3]=(byte)(Celloffset[1]+Celloffset[5]);
								XYoffset[3]=(short)(XYoffset[1]+XYoffset[5]);
							}else XYoffset[1]=0;
						}//if(XYoffset[1]>0)
					}//if
				}//if
				break;
			case Help.KEY_LEFT:
				byte g=isBlock(player_xy[2]-9-6+1, player_xy[3]-1);
				if(g>0){
					if(g==19){
						if(isBlock(player_xy[2]-6+1, player_xy[3]-1)!=31)
						a=true;
					}
				}else a=true;
				if(a){
					player_xy[2]-=6;
					if(player_xy[0]-6<iWidth>>1){
						XYoffset[0]+=6;
						if(XYoffset[0]>0){
							if(Celloffset[0]>0){
								Celloffset[0]--;
								XYoffset[0]-=24;
								Celloffset[2]=(byte)(Celloffset[0]+Celloffset[4]);

								XYoffset[2]=(short)(XYoffset[0]+XYoffset[4]);
							}else XYoffset[0]=0;
						}//if(XYoffset[0]>0)
					}//if
				}//if
				break;
			case Help.KEY_RIGHT:
				g=isBlock(player_xy[2]+9+6-1, player_xy[3]-1);
				if(g>0){
					if(g==18){
						if(isBlock(player_xy[2]+6-1, player_xy[3]-1)!=30)
						a=true;
					}
				}else a=true;
				if(a){
					player_xy[2]+=6;
					// Scrolling right or down moves the drawing limit with the origin. The window
					// stops when its last cell would pass cellC + 1 (or cellR + 1), and the origin
					// is then recomputed back from that limit.
					if(player_xy[0]+6>iWidth>>1){
						XYoffset[0]-=6;
						if(XYoffset[0]+24<0){
							XYoffset[0]+=24;
							Celloffset[0]++;
						}//if(XYoffset[0]+24<0)
						XYoffset[2]-=6;
						if(XYoffset[2]<iWidth+24){
							if(Celloffset[2]<cellC+1){
								Celloffset[2]=(byte)(Celloffset[0]+Celloffset[4]);
								XYoffset[2]=(short)(XYoffset[0]+XYoffset[4]);
							}else{
								XYoffset[2]=(short)(iWidth+24);
								Celloffset[2]=(byte)(cellC+1);
								Celloffset[0]=(byte)(Celloffset[2]-Celloffset[4]);
								XYoffset[0]=(short)(XYoffset[2]-XYoffset[4]);
							}//if行数
						}//if(XYoffset[2]<iWidth+24)
					}//if
				}//if
				break;
			case Help.KEY_DOWN:
				if(isBlock(player_xy[2], player_xy[3]+6-1)<=0) a=true;
				if(a){
					player_xy[3]+=6;
					if(player_xy[1]+6>Help.gHeight>>1){
						XYoffset[1]-=6;
						if(XYoffset[1]+24<0){
							XYoffset[1]+=24;
							Celloffset[1]++;
						}//if(XYoffset[1]+24<0)
						XYoffset[3]-=6;
						if(XYoffset[3]<Help.gHeight+24){
							if(Celloffset[3]<cellR+1){
								Celloffset[3]=(byte)(Celloffset[1]+Celloffset[5]);
								XYoffset[3]=(short)(XYoffset[1]+XYoffset[5]);
							}else{
								XYoffset[3]=(short)(Help.gHeight+24);
								Celloffset[3]=(byte)(cellR+1);
								Celloffset[1]=(byte)(Celloffset[3]-Celloffset[5]);
								XYoffset[1]=(short)(XYoffset[3]-XYoffset[5]);
							}//if(Celloffset[3]<cellR+1)
						}//if(XYoffset[3]<gHeight+24)
					}//if
				}//if
				break;
		}//switch(KeyP)
	}//pMove

	//畫訊息
	public void drawInfo(Graphics g){	
		g.setClip(0, 0, iWidth, iHeight);
		g.setFont(MyFont);
		drawBString(g, ""+score[1], 5, InfoXY[Help.UI_SCOREY], 0xff00000, 0xffffff, Graphics.LEFT|Graphics.TOP );
		g.drawImage(theImg[Help.IMG_FRAME],InfoXY[Help.UI_FRAMEX],InfoXY[Help.UI_FRAMEY],scr);		//基底部
		g.setColor(0xffff00);
		switch(selID){
			case 1:
				g.setClip(InfoXY[Help.UI_ITEMX],InfoXY[Help.UI_ITEMY],22,18);
				g.drawImage(theImg[Help.IMG_ITEM],InfoXY[Help.UI_ITEMX],InfoXY[Help.UI_ITEMY],scr);
				break;
			case 2:
				g.setClip(InfoXY[Help.UI_ITEMX],InfoXY[Help.UI_ITEMY],18,12);
				g.drawImage(theImg[5],InfoXY[Help.UI_ITEMX]-51,InfoXY[Help.UI_ITEMY]-99,scr);
				break;
			case 3:
				g.setClip(InfoXY[Help.UI_ITEMX],InfoXY[Help.UI_ITEMY],19,16);
				g.drawImage(theImg[5],InfoXY[Help.UI_ITEMX]-25,InfoXY[Help.UI_ITEMY]-49,scr);
				break;
		}//switch(selID)
		g.setClip(0, 0, iWidth, iHeight);
		if(selID==2||selID==3) g.drawString("X"+item[selID], InfoXY[Help.UI_ITEMX]+24, InfoXY[Help.UI_ITEMY],scr);

		g.drawImage(theImg[Help.IMG_LIFE],InfoXY[Help.UI_LIFEX],InfoXY[Help.UI_LIFEY]+3,scr);
		g.drawString("X"+(item[0]),InfoXY[Help.UI_LIFEX]+10,InfoXY[Help.UI_LIFEY],scr);		//人物的生命
		// Minutes get a leading 0 and seconds are padded to two digits, so 4 minutes 7 seconds
		// shows as "04:07".
		String e="0"+time[0]+":";
		if(time[1]<10) e+="0"+time[1]; else e+=time[1];
		g.drawString(e, InfoXY[Help.UI_TIMEX], InfoXY[Help.UI_TIMEY], scr);
	}//public void drawInfo()
	
	//分数排序
	public byte SortScore(){
		byte index=-1; //指数
		for(byte idx=0;idx<Help.MAX_SCORE;idx++){
			if(score[0]>scoreValue[idx]){
				index=idx;
				break;
			}//if
		}//for
	
		if(index>-1){
			for(byte idx=4;idx>index;idx--){
				scoreValue[idx]=scoreValue[idx-1];
				scoreName[idx]=scoreName[idx-1];
			}
			
			scoreValue[index]=score[0]; //把分數更新到input欄位裡面
			scoreName[index]=theTxt[Help.TXT_WORD].str[Help.strPlayer];
		}//if
		return index;
	}//public byte SortScore()
	
	// 储存分数	
	public void SaveScores(){
		try{		
            ByteArrayOutputStream	bos=new ByteArrayOutputStream();		
			DataOutputStream			dos=new DataOutputStream(bos);
     
			for(int idx=0;idx<Help.MAX_SCORE;idx++){		
				dos.writeInt(scoreValue[idx]);		
				dos.writeUTF(scoreName[idx]);		
			}//for
			byte[] buffer=bos.toByteArray();		
			gameRec.saveRecord(Help.RECORD_SCORE, buffer);
			dos.close();		
			bos.close();		
		}catch(Exception ie){}		
	}//public void SaveScores()
	
	//得到亂數
	public static int getRnd(int max){
		return Math.abs(rnd.nextInt()%max);
	}//public static int getRnd

	//显示下方的功能键
	public static void cmdShow(Graphics g, int c, int cmd1, int cmd2){
		g.setFont(MyFont);
		g.setColor(c);
		if(cmd1>=0) g.drawString(theTxt[Help.TXT_WORD].str[cmd1],InfoXY[Help.UI_CMDX1],InfoXY[Help.UI_CMDY],scr);
		if(cmd2>=0) g.drawString(theTxt[Help.TXT_WORD].str[cmd2],InfoXY[Help.UI_CMDX2],InfoXY[Help.UI_CMDY],scr);
	}//public void cmdShow(Graphics g, int c)

	// 畫有外框的文字
	public void drawBString(Graphics g, String st, int x, int y, int col, int colS, int anc){
		g.setColor(col);
		g.drawString(st, x-1, y, anc);
		g.drawString(st, x+1, y, anc);
		g.drawString(st, x, y-1, anc);
		g.drawString(st, x, y+1, anc);
		
		g.setColor(colS);
		g.drawString(st, x, y, anc);
	}//public void drawBString

	/**
	 * The two outlines lie 1 and 2 pixels outside the filled area, so the frame reaches 2 pixels
	 * beyond the given rectangle.
	 */
	public void drawFrame(Graphics g, int x, int y, int w, int h){
		g.setColor(0x82492c);		//填充
		g.fillRect(x, y, w, h);
		g.setColor(0xfac059);		//外框
		g.drawRect(x-1, y-1, w+1, h+1);
		g.setColor(0x3c1b0e);
		g.drawRect(x-2, y-2, w+3, h+3);
	}//public void drawFrame(Graphics g, int x, int y, int w, int h)

}//public class GameCanvas

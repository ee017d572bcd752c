/*
 * Loads a named resource into memory whole, then serves it as consecutive little-endian shorts and
 * bytes read through the shared cursor id, or as one decoded image.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/*  1、读取文件数据，按顺序读取数字。
**  2、读取WORD 和IMAGE 文件
*/
public class Data {

    byte[] data;
    int iSize;
    int id;

// 打开指定的数据文件资源，并保存其数据
    public Data(String url){
        byte[] buf=null;
        InputStream is=null;
        // Any failure, including a missing resource, is swallowed here, leaving data null and
        // iSize 0.
        try{
            is= getClass().getResourceAsStream("/"+url);
            ByteArrayOutputStream nbos = new ByteArrayOutputStream(1024);
            buf=new byte[128];
            int read;
            while((read=is.read(buf))!=-1){
                nbos.write(buf,0,read);
            }
            data=nbos.toByteArray();
            iSize=data.length;
            is.close();
            is=null;
            nbos.close();
            nbos=null;
        }catch(Exception e){}
    }

    public void Close(){
        data=null;
    }

//  返回2 个字节表示的整数
    public short rInt(){
        // Low byte comes first: bytes 0x34 then 0x12 give 0x1234, and the result is signed, so
        // 0xFF 0xFF gives -1.
        short j=(short)(((0xff&data[id+1])<<8)+(0xff&data[id]));
        id+=2;
        return j;
    }

//  返回字节型数据
    public byte rByte(){
        id++;
        return data[id-1];
    }

    public Image readImage(){
        return Image.createImage(data,0,iSize);
    }
}

/*
 * Wraps one named RMS record store and opens and closes it around each count, save or load, so no
 * store handle stays open between calls. Failures are swallowed and show up only in the return
 * values.
 */
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

//    1、保存记录
//    2、读取记录
public final class Record {
    private RecordStore store;  //  一个记录集类
    String strRecordName;       //  记录集名称


    public Record(String recordName) {
        strRecordName = recordName;
    }



    public int getRecNumber(){
        int i=0;
        try{
            store = RecordStore.openRecordStore(strRecordName,true);

            // Opening with create true makes an empty store if none exists, so the count is then
            // 0; any error also gives 0.
            i=store.getNumRecords();
            store.closeRecordStore();
        }catch(Exception e){} //catch store
        return i;
    }

    //  保存记录
    public int saveRecord(int id,byte[] b){
        try{
            store = RecordStore.openRecordStore(strRecordName,true);
            try{
                // getRecord serves as an existence check: if id is not valid, the bytes are
                // appended instead and the new id is returned, and callers must keep it because it
                // can differ from the id passed.
                store.getRecord(id);
                store.setRecord(id,b,0,b.length);
            }catch(InvalidRecordIDException e){
                id=store.addRecord(b,0,b.length);
            }
            //  关闭记录集
            store.closeRecordStore();
        }catch(Exception e){
            try{store.closeRecordStore();}catch(Exception e1){}
        } //catch store
        return id;
    }

    //  读取记录
    public byte[] loadRecord(int id){
        byte b[] = null;
        try{
            // Opening with create false makes a missing store fall into the catch and return null,
            // rather than create an empty store.
            store = RecordStore.openRecordStore(strRecordName,false);
            b=store.getRecord(id);
            store.closeRecordStore();
        }catch(Exception e){
            try{store.closeRecordStore();}catch(Exception e1){}
            return null;
        } //catch store
        return b;
    }
}

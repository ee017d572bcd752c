import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Base extends MIDlet {

    public Display display=Display.getDisplay(this);
    public GameCanvas gameCanvas=new GameCanvas(this);
    private Thread runner;
    
    public Base(){
        gameCanvas.setFullScreenMode(true);
    }

    public void startApp() {
       // Guard so that resuming after pauseApp does not start a second game loop on the same
       // canvas.
       if(runner==null){
            runner=new Thread(gameCanvas);
            runner.start();        
        }
       display.setCurrent(gameCanvas);
    }

    public void pauseApp() {
        // States above GAME_STATE_PAUSE are the in-game ones. The current state is kept in
        // oldGameState so play can resume from it; a game already paused stays as it is.
        if(GameCanvas.nowGameState > Help.GAME_STATE_PAUSE){
            GameCanvas.oldGameState=GameCanvas.nowGameState;
            GameCanvas.nowGameState=Help.GAME_STATE_PAUSE;      
        }
    }

    public void destroyApp(boolean unconditional) {
        this.notifyDestroyed();
    }
}

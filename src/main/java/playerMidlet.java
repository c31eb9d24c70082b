import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class playerMidlet extends MIDlet
{
	private Display display;
	static Hashtable configHashTable;
	static boolean isStartInstanceRunning = false;

	public void startMainApp()
	{
		try
		{
			//create a display object
			display=Display.getDisplay(this);

			//instance of the player canvas
			VideoPlayerCanvas cv=new VideoPlayerCanvas(this);

			//set the current displayable item
			display.setCurrent(cv);

			//start the canvas thread
			try{Thread th=new Thread(cv);th.start();}catch(Exception e){};
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void pauseMainApp()
	{
		//called when the MIDlet is sent to the background
		//Under this condition should cleanup resources that are safe to cleanup
		;
	}

	public void destroyApp(boolean unconditional)
	{
		//Under this condition should cleanup any resources
		//(except those needed by a background thread if any)
		;
	}

	public void pauseApp()
	{
		// Pausing does nothing until the main app has started.
		if(!VservManager.startMainApp)
		return;
		pauseMainApp();
	}
	
	public void constructorMainApp()
    {
    }
	
	protected void startApp()
    {
		// Once VservManager.startMainApp is true, startApp goes straight to the player. Until then
		// the config is built and handed to VservManager.
		if(VservManager.startMainApp){
			startMainApp();
    		return;
    	}
    	// Keeps repeated startApp calls from building and showing a second VservManager.
    	if(isStartInstanceRunning)
    		return;
    	
    	isStartInstanceRunning = true;
    	
    	configHashTable  = new Hashtable(); 
    	configHashTable.put("staticAdOnlyOnFailure","false");
    	configHashTable.put("staticAdTemplate","staticAd_start.txt");
    	configHashTable.put("zoneId","YOUR_ZONE_ID");   	
    	configHashTable.put("viewMandatory","true");   	
    	configHashTable.put("staticAdPosition","0");
    	configHashTable.put("staticAdResource","Your_Resource_Name.Extention");
    		
    	configHashTable.put("supportedScreens","352x288|300x250|216x162|168x126|120x90"); 
    	
    	configHashTable.put("showAds","true");
    	  	
    	new VservManager(this,configHashTable).showAtStart();
    	
    }
}

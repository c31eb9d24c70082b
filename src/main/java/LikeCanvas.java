/*
 * Full-screen canvas showing a centred logo with two image buttons along the bottom edge. The
 * right button asks the platform to open a fixed web page; the left one builds a configuration
 * table, hands it to a VservManager and calls its showAtEnd. Touch hits and soft keys both reach
 * these actions, and the soft key codes come from PlatformDetector, which the constructor
 * initialises. run repaints every 80 ms, so a changed pressed flag shows on the next frame.
 */
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class LikeCanvas extends Canvas implements Runnable {

	private MIDlet midlet;

	private int width;

	private int height;

	private Image logoImage = null;

	private Image likeImage = null;

	private Image cancelImage = null;

	private Image likeImageFocused = null;

	private Image cancelImageFocused = null;

	private int likeX;

	private int likeY;

	private int cancelX;

	private int cancelY;

	private boolean likePressed = false;

	private boolean cancelPressed = false;
	/**
	 * Rebuilt on each cancel action; because it is static, the last table stays reachable from the
	 * class.
	 */
	static Hashtable configHashTable;


	public LikeCanvas(MIDlet midlet) {
		this.midlet = midlet;
		// Set before the size is read, so width and height hold the full-screen dimensions.
		this.setFullScreenMode(true);
		width = this.getWidth();
		height = this.getHeight();
		try {
			logoImage = Image.createImage("/likepage_facebook.png");
			likeImage = Image.createImage("/facebook_like.png");
			cancelImage = Image.createImage("/cancel.png");
			likeImageFocused = Image.createImage("/f_facebook_like.png");
			cancelImageFocused = Image.createImage("/f_cancel.png");
			// Buttons sit 4 pixels in from the bottom corners: on a 240x320 screen with an 80x30
			// like image, likeX = 240-4-80 = 156 and likeY = 320-30-4 = 286.
			cancelX = 4;
			cancelY = height - cancelImage.getHeight() - 4;
			likeX = width - 4 - likeImage.getWidth();
			likeY = height - likeImage.getHeight() - 4;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Has to run here because keyPressed relies on the detected platform for its soft key
		// codes.
		PlatformDetector.initialize(this);
	}

	protected void paint(Graphics g) {
		g.setColor(255, 255, 255);
		
		g.fillRect(0, 0, width, height);
		// The focused image shows until a button is pressed, after which the plain image is drawn;
		// anchor 0 means top-left.
		if(likePressed)
		g.drawImage(likeImage, likeX, likeY, 0);
	else
		g.drawImage(likeImageFocused, likeX, likeY, 0);
		
		if(cancelPressed)
		g.drawImage(cancelImage, cancelX, cancelY, 0);
		else
			g.drawImage(cancelImageFocused, cancelX, cancelY, 0);
		// Drawn last, so it sits over the buttons wherever they overlap.
		g.drawImage(logoImage, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);

	}
	public static void showCanvas(MIDlet midlet, Canvas canvasInst){
		
		// Makes the given canvas the current screen of the MIDlet's display.
		Display.getDisplay(midlet).setCurrent(canvasInst);
		
		
	}

	protected void pointerPressed(int x, int y) {
		// Bounds are exclusive: with likeX 156 and width 80, only x from 157 to 235 counts as a
		// hit.
		if ((x > likeX && x < (likeX + likeImage.getWidth()))
				&& (y > likeY && y < likeY + likeImage.getHeight())) {
			try {
				likePressed = true;
				midlet
						.platformRequest("http://m.facebook.com/pages/ExamplePage/000000000000000");
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Checked separately from the like button, so a point inside both runs both actions.
		if ((x > cancelX && x < (cancelX + cancelImage.getWidth()))
				&& (y > cancelY && y < cancelY + cancelImage.getHeight())) {
			cancelPressed=true;
			
			configHashTable = new Hashtable();
			configHashTable.put("staticAdOnlyOnFailure", "false");
			configHashTable.put("zoneId", "YOUR_ZONE_ID");
			configHashTable.put("viewMandatory", "true");
			configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
			configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
			configHashTable.put("staticAdPosition", "0");
			configHashTable.put("staticAdTemplate", "staticAd_end.txt");
			configHashTable.put("showAds", "true");
			VservManager vservManager = new VservManager(midlet,configHashTable);
			vservManager.showAtEnd();
		}
	}

	protected void keyPressed(int keyCode) {
		int gameKey = 0;
		// Map QWERTY letters to keypad keys when the number keys have no game action
		if (getGameAction(Canvas.KEY_NUM0) == 0
				&& getGameAction(Canvas.KEY_NUM1) == 0
				&& getGameAction(Canvas.KEY_NUM2) == 0
				&& getGameAction(Canvas.KEY_NUM3) == 0
				&& getGameAction(Canvas.KEY_NUM4) == 0
				&& getGameAction(Canvas.KEY_NUM5) == 0
				&& getGameAction(Canvas.KEY_NUM6) == 0
				&& getGameAction(Canvas.KEY_NUM7) == 0
				&& getGameAction(Canvas.KEY_NUM8) == 0
				&& getGameAction(Canvas.KEY_NUM9) == 0) {
			// Letters map onto keypad codes: j to pound, u to star, then m, r, t, y, f, g, h, v,
			// b, n to 0 through 9. gameKey marks that a remap already happened, so the later
			// checks skip it.
			if (keyCode == 'j') {
				keyCode = (Canvas.KEY_POUND);
				gameKey = 1;
			}
			if (keyCode == 'u') {
				keyCode = (Canvas.KEY_STAR);
				gameKey = 1;
			}
			if (keyCode == 'm') {
				keyCode = (Canvas.KEY_NUM0);
				gameKey = 1;
			}
			if (keyCode == 'r') {
				keyCode = (Canvas.KEY_NUM1);
				gameKey = 1;
			}
			if (keyCode == 't') {
				keyCode = (Canvas.KEY_NUM2);
				gameKey = 1;
			}
			if (keyCode == 'y') {
				if (gameKey == 0) {
					keyCode = (Canvas.KEY_NUM3);
					gameKey = 1;
				}
			}
			if (keyCode == 'f') {
				if (gameKey == 0) {
					keyCode = (Canvas.KEY_NUM4);
					gameKey = 1;
				}
			}
			if (keyCode == 'g') {
				if (gameKey == 0) {
					keyCode = (Canvas.KEY_NUM5);
					gameKey = 1;
				}
			}
			if (keyCode == 'h') {
				if (gameKey == 0) {
					keyCode = (Canvas.KEY_NUM6);
					gameKey = 1;
				}
			}
			if (keyCode == 'v') {
				if (gameKey == 0) {
					keyCode = (Canvas.KEY_NUM7);
					gameKey = 1;
				}
			}
			if (keyCode == 'b') {
				if (gameKey == 0) {
					keyCode = (Canvas.KEY_NUM8);
					gameKey = 1;
				}
			}
			if (keyCode == 'n') {
				if (gameKey == 0) {
					keyCode = (Canvas.KEY_NUM9);
				}
			}
		}

		getGameAction(keyCode);
		// The right soft key matches the right-hand button and the left soft key the left-hand
		// one, keeping keys and touch in step.
		if (keyCode == PlatformDetector.findRightSoftKey(this)) {
			try {
				likePressed = true;
				midlet
						.platformRequest("http://m.facebook.com/pages/ExamplePage/000000000000000");
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		if (keyCode == PlatformDetector.findLeftSoftKey(this)) {
			cancelPressed=true;
			
			configHashTable = new Hashtable();
			configHashTable.put("staticAdOnlyOnFailure", "false");
			configHashTable.put("zoneId", "YOUR_ZONE_ID");
			configHashTable.put("viewMandatory", "true");
			configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
			configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
			configHashTable.put("staticAdPosition", "0");
			configHashTable.put("staticAdTemplate", "staticAd_end.txt");
			configHashTable.put("showAds", "true");
			VservManager vservManager = new VservManager(midlet,configHashTable);
			vservManager.showAtEnd();
		}

	}

	public void run() {
		while (true){
			try {
				// 80 ms sleeps give about 12 repaints a second; an interrupt only prints a trace,
				// and the loop carries on.
				Thread.sleep(80);
				repaint();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			
		}
		
	}

}

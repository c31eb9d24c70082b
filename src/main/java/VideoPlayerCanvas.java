/*
 * Runs a full-screen MIDP video player as a state machine held in the int field state. The run
 * loop polls state, starts network requests through DownloadRequest, creates and starts the media
 * Player, and repaints on every pass, while paint and the key and pointer callbacks draw the
 * current screen and move state on. The usual path is logo (1), splash (2), list downloads (3, 4),
 * video download (5), a tap-to-play screen (7), player creation (9), playback with a bottom menu
 * bar (8) and a closing thumbnail screen (10), with 6 painted as a connection error. parseResponse
 * fills the episode and link arrays from '#'-terminated replies, and an episode already stored in
 * the device video folder skips the download and goes straight to state 7. A touch action fires
 * only when both the press and the release land inside the same button, and the two are linked
 * through touchHeld.
 */
import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

public final class VideoPlayerCanvas extends Canvas implements Runnable, PlayerListener {
	 private playerMidlet midlet;
	 private BitmapFont textRenderer;
	 private DownloadRequest downloader;
	 private RecordImageStore imageStore;
	 private VolumeControl volumeControl;
	 private Display display;
	 private Player player;
	 private int screenWidth;
	 private int screenHeight;
	 private VideoControl videoControl;
	 private FileConnection fileConnection;
	 private LikeCanvas likeCanvas;
	 /**
	  * Focused item on the playback menu bar in state 8: 0 volume, 1 play/pause, 2 next part, 3
	  * the button that closes the player and opens state 10, 4 the video size toggle, 5 exit. The
	  * arrow keys can push it to 6, which matches none of these.
	  */
	 private int menuIndex;
	 /**
	  * Focused item on the state 10 screen: 0 reply icon, 1 social page link, 2 to 7 the six
	  * thumbnails (column at 35% of width for 2 to 4, 68% for 5 to 7, rows at 15, 36 and 57% of
	  * height), 8 exit. State 6 also reads it, drawing its exit button focused when it equals 7.
	  */
	 private int selection;
	 /**
	  * When true, the video is sized to the full width and 85% of the height so the menu bar stays
	  * visible. When false, it is sized to the whole 240 by 320 canvas.
	  */
	 private boolean fullScreen;
	 /**
	  * Horizontal slices of fullscreenExitImage as {x, width}, each using the image's full height:
	  * [0] is the size toggle drawn at 75% of width, [1] is the exit button drawn at 88%. The
	  * widths also serve as hit-box widths for those buttons.
	  */
	 private int[][] buttonRegions;
	 /**
	  * Slices of playPauseImage as {x, width}, paired by index with spriteRows as {y, height}.
	  * Slice 0 is drawn while playing, 2 while paused, 1 is the close-to-state-10 button, 3 is the
	  * volume knob, 5 is next part, and 6 has zero size.
	  */
	 private int[][] spriteColumns;
	 private int[][] spriteRows;
	 /**
	  * Current spinner frame, 0 to 11, advanced by one on each drawProgress call.
	  */
	 private int spinnerStep;
	 /**
	  * Stage number 1 to 10, read and written by run, paint and every input callback, so a change
	  * made in any of them takes effect on the next loop pass or repaint.
	  */
	 int state;
	 /**
	  * Its parity alone decides whether a play/pause action stops (even) or restarts (odd) the
	  * player, whatever playing currently holds.
	  */
	 private int toggleCount;
	 private boolean imagesLoaded;
	 private String appId;
	 private String baseUrl;
	 /**
	  * Start of the current timed wait in states 1 and 2, compared with timeoutMillis in run.
	  */
	 private long lastTime;
	 private Image logoImage;
	 private Image splashImage;
	 private Image fullscreenExitImage;
	 private Image playPauseImage;
	 private Image menuBackImage;
	 private Image facebookImage;
	 private Image backgroundImage;
	 private Image clickPlayImage;
	 private Image focusPlayPauseImage;
	 private Image focusExitImage;
	 private Image replyIcon;
	 private Image selectionImage;
	 private Image nextPartImage;
	 private Image writeReplyImage;
	 private Image footerImage;
	 private Image iconImage;
	 private Image lastBackgroundImage;
	 private Image crossExitImage;
	 private Image focusFacebookImage;
	 private Image focusWriteReplyImage;
	 private Image focusCrossExitImage;
	 private String[] videoUrls;
	 private String[] episodeNames;
	 String[] thumbnailUrls;
	 private String[] platformUrls;
	 private int episodeCount;
	 private int platformCount;
	 private int loopIndex;
	 static String currentVideoName;
	 /**
	  * Delay before leaving the current timed screen: 4000 ms for the logo, then reset to 2000 ms
	  * for the splash.
	  */
	 private long timeoutMillis;
	 /**
	  * Set by pointerPressed when a press lands on a button, and cleared when pointerReleased acts
	  * on it. A release with no matching press does nothing.
	  */
	 private boolean touchHeld;
	 /**
	  * Raised by startRequest and lowered by parseResponse after a list reply. run will not start
	  * the next request while it is set.
	  */
	 boolean requestPending;
	 /**
	  * Keeps state 5 from starting more than one video download per visit. It is cleared whenever
	  * the code moves to another episode.
	  */
	 private boolean mediaLoading;
	 private String currentVideoUrl;
	 private Image[] thumbnails;
	 private int sliderOffset;
	 private int volumeSliderX;
	 private boolean sliderDragged;
	 private int lastSliderX;
	 /**
	  * Slider movement in pixels since the last volume update, added directly to volumeLevel.
	  */
	 private int volumeDelta;
	 /**
	  * Current player volume, kept as the value returned by VolumeControl.setLevel so it stays
	  * within 0 to 100 after each update.
	  */
	 private int volumeLevel;
	 /**
	  * Last pointer position from a press or release. paint reads it in state 8 to decide whether
	  * to cover the screen.
	  */
	 private int pointerX;
	 private int pointerY;
	 private boolean playing;
	 /**
	  * Set by any touch and cleared after one paint of state 7, so "Please Wait" appears only on
	  * the frame right after a touch.
	  */
	 private boolean showWaitText;
	 /**
	  * Stage drawn last, kept static so showNotify can restore it. paint stores 9 while drawing
	  * state 8 and 8 while in state 9, and showNotify maps them back the same way, so the stored
	  * value stays consistent.
	  */
	 private static int lastPaintState;
	 /**
	  * File URL of the device video folder from the file-connection system property. Episode file
	  * names are appended to it both to check for a file and to create the Player.
	  */
	 public static String videoDir = System.getProperty("fileconn.dir.videos");
	 /**
	  * Starts at 1 because parseResponse fills episode slots from index 1, leaving slot 0 empty.
	  */
	 private int episodeIndex;

	 VideoPlayerCanvas(playerMidlet midlet) {	
		 textRenderer = new BitmapFont();
		 downloader = new DownloadRequest(this);
		 imageStore = new RecordImageStore();
		 volumeControl = null;
		 // All layout is computed as percentages of this fixed 240 by 320 size rather than the
		 // canvas's real size. For example, 88% of the width is 211 px.
		 screenWidth = 240;
		 screenHeight = 320;
		 videoControl = null;
		 fileConnection = null;
		 menuIndex = 0;
		 selection = 0;
		 fullScreen = true;
		 // {x, width} slices of fullscreenExitImage; the two 27 px buttons sit side by side
		 // starting at x 1 and x 30.
		 buttonRegions = new int[][] { { 1, 27 }, { 30, 27 } };
		 spriteColumns = new int[][] { { 0, 20 }, { 38, 22 }, { 67, 20 },
		 { 102, 13 }, { 117, 28 }, { 147, 20 }, { 0, 0 } };
		 spriteRows = new int[][] { { 0, 26 }, { 0, 26 }, { 0, 26 },
		 { 6, 14 }, { 2, 19 }, { 0, 26 }, { 0, 0 } };
		 spinnerStep = 0;
		 state = 1;
		 toggleCount = 0;
		 imagesLoaded = false;
		 baseUrl = "http://clips.example/videos/clip.aspx?getreq=2&get_id=";
		 timeoutMillis = 4000L;
		 touchHeld = false;
		 requestPending = false;
		 mediaLoading = false;
		 thumbnails = new Image[6];
		 sliderOffset = 0;
		 // The volume knob starts at 8% of the width (19 px) while lastSliderX starts at 5% (12
		 // px). The first volume update therefore applies a jump of 7 before any real movement.
		 volumeSliderX = 8 * screenWidth / 100;
		 sliderDragged = false;
		 lastSliderX = 5 * screenWidth / 100;
		 volumeDelta = 0;
		 // Starting volume applied once the slider is first moved.
		 volumeLevel = 90;
		 playing = true;
		 showWaitText = false;
		 this.episodeIndex = 1;
		 this.midlet = midlet;
		 System.out.println(this.midlet.getAppProperty("id"));
		 // Application id from the MIDlet descriptor, appended to baseUrl for the first list
		 // request.
		 appId = this.midlet.getAppProperty("id");
		 display = Display.getDisplay(this.midlet);
		 setFullScreenMode(true);
		 likeCanvas = new LikeCanvas(this.midlet);
		 // LikeCanvas gets its own thread here, because the exit buttons switch to it later
		 // through LikeCanvas.showCanvas.
		 new Thread(likeCanvas).start();
		 lastTime = System.currentTimeMillis();
		 // A failed image load leaves imagesLoaded false, so paint shows only a single "0" and
		 // never reaches any stage that would dereference a null image.
		 try {
			 if (!imagesLoaded) {
				 logoImage = Image.createImage("/logo.PNG");
				 splashImage = Image.createImage("/splash.png");
				 fullscreenExitImage = Image.createImage("/fullscr_exit.png");
				 playPauseImage = Image.createImage("/menu_play_pause.png");
				 focusPlayPauseImage = Image.createImage("/f_menu_play_pause.png");
				 focusExitImage = Image.createImage("/f_fullscr_exit.png");
				 replyIcon = Image.createImage("/icon_reply.png");
				 selectionImage = Image.createImage("/f_slection.png");
				 menuBackImage = Image.createImage("/menu_back.png");
				 facebookImage = Image.createImage("/facebook.png");
				 focusFacebookImage = Image.createImage("/f_facebook.png");
				 backgroundImage = Image.createImage("/background.png");
				 clickPlayImage = Image.createImage("/click_play.png");
				 Image.createImage("/progressbar.png");
				 Image.createImage("/recomendation.png");
				 Image.createImage("/downloading.png");
				 nextPartImage = Image.createImage("/next-part.png");
				 writeReplyImage = Image.createImage("/write_reply.png");
				 focusWriteReplyImage = Image.createImage("/f_write_reply.png");
				 footerImage = Image.createImage("/footer.png");
				 focusCrossExitImage = Image.createImage("/f_cross_exit.png");
				 iconImage = Image.createImage("/icon.png");
				 lastBackgroundImage = Image.createImage("/last_background.png");
				 crossExitImage = Image.createImage("/cross_exit.png");
				 imagesLoaded = true;
			 }
		 } catch (IOException e) {
			 e.printStackTrace();
		 }

	 }

	 /**
	  * Draws the waiting screen: the background, two lines of text and a ring of 12 dots inside
	  * the width by height box at (x, y). Each call advances spinnerStep, so the run loop's
	  * repeated repaints animate the ring.
	  */
	 private void drawProgress(Graphics g, int x, int y, int width, int height) {

		 g.drawImage(backgroundImage,0, 0, 0); 
		 g.setColor(255, 255, 255);

		 g.drawString("Please be Patience,Your",20*screenWidth/100, 20*screenHeight/100, 0); 

		 g.drawString("Download is in Progress...",20*screenWidth/100, 25*screenHeight/100, 0);

		 // With the 120 by 120 box used by every caller: size 120, dot 20 px, ring radius d 40.
		 int size = Math.min(width, height);
		 int dotSize = size / 6;
		 int r = 0, t = 255, p = 0;
		 int numDots = 12;
		 double d=size/3;


		 // Top-left corner of a dot placed at the box centre. For x = 60 (25% of 240) this gives
		 // tx = 50 + 60 = 110.
		 int tx = size / 2 - dotSize / 2;
		 int ty = size / 2 - dotSize / 2;

		 tx += x + (width - size) / 2;
		 ty += y + (height - size) / 2;

		 // dots placed on a circle, one every 30 degrees
		 for(int i=1; i<=numDots; i++){
			 // Dot i sits at (3 - i) * 30 degrees, so i = 3 is at 0 degrees (right), i = 12 wraps
			 // from -270 to 90 (top), and increasing i steps clockwise.
			 int j=(i-3)*-(360/numDots); // angle in degrees
			 j=(j+360)%360;    // wrap around to 0-359
			 double a=Math.toRadians(j);
			 int dx=(int)(Math.cos(a)*d);
			 // Negated because screen y grows downward while sine assumes y grows upward.
			 int dy=-(int)(Math.sin(a)*d);

			 // fading effect depending on offset from the current step
			 int o=(i-spinnerStep+numDots)%numDots;

			 // Offset o runs 0 to 11, so red climbs 0 to 231 and green falls 255 to 24. The dot
			 // where i equals spinnerStep (mod 12) is pure green and its neighbours fade toward
			 // red.
			 g.setColor(r+21*o,t-21*o, p+0);
			 g.fillRoundRect(tx+dx, ty+dy, dotSize, dotSize, dotSize, dotSize);
		 }

		 // Keeps spinnerStep cycling 0 to 11: at 11 it resets to 0 instead of reaching 12.
		 if (spinnerStep <= 10) {

			 spinnerStep++;

		 } else {
			 spinnerStep = 0;

		 }

	 }

	 /**
	  * Marks touchHeld when a press lands inside a button of the current stage. No action is taken
	  * until pointerReleased sees a release inside the same area.
	  */
	 public final void pointerPressed(int x, int y) {
		 showWaitText = true;
		 pointerX = x;
		 pointerY = y;
		 switch (state) {
		 case 6:
			 // Exit button of the error screen, drawn at 88% width and 86% height.
			 if (x > 88 * screenWidth / 100
					 && x < (buttonRegions[1][1] + (88 * screenWidth / 100))
					 && y > 86 * screenHeight / 100
					 && y < (fullscreenExitImage.getHeight() + (86 * screenHeight / 100)))
				 touchHeld = true;
			 return;
		 case 7:
			 if (x > 45 * screenWidth / 100
					 && x < (clickPlayImage.getWidth() + (45 * screenWidth / 100))
					 && y > 45 * screenHeight / 100
					 && y < (clickPlayImage.getHeight() + (45 * screenHeight / 100)))
				 touchHeld = true;
			 return;
		 // Menu bar hit boxes: play/pause at 34%, close at 58%, size toggle at 75%, next part at
		 // 46% and exit at 88% of the width.
		 case 8:
			 if (x > 34 * screenWidth / 100
					 && x < spriteColumns[0][1] + (34 * screenWidth / 100)
					 && y > 90 * screenHeight / 100
					 && y < spriteRows[0][1] + (90 * screenHeight / 100))
				 touchHeld = true;

			 if (x > 58 * screenWidth / 100
					 && x < spriteColumns[1][1] + (58 * screenWidth / 100)
					 && y > 90 * screenHeight / 100
					 && y < spriteRows[1][1] + (90 * screenHeight / 100))
				 touchHeld = true;

			 if (x > 75 * screenWidth / 100
					 && x < buttonRegions[0][1] + (75 * screenWidth / 100)
					 && y > 91 * screenHeight / 100
					 && y < (fullscreenExitImage.getHeight() + (91 * screenHeight / 100)))
				 touchHeld = true;

			 if (x > 46 * screenWidth / 100
					 && x < spriteColumns[5][1] + (46 * screenWidth / 100)
					 && y > 90 * screenHeight / 100
					 && y < spriteRows[5][1] + (90 * screenHeight / 100))
				 touchHeld = true;

			 if (x > 88 * screenWidth / 100
					 && x < (buttonRegions[1][1] + (88 * screenWidth / 100))
					 && y > 91 * screenHeight / 100
					 && y < (fullscreenExitImage.getHeight() + (91 * screenHeight / 100))) {
				 touchHeld = true;

			 }
			 return;

		 case 10:
			 // State 10 hit boxes use iconImage's size for all six thumbnails, since the 64 by 64
			 // thumbnails are drawn at the same positions.
			 if (x > 6 * screenWidth / 100
					 && x < (replyIcon.getWidth() + (6 * screenWidth / 100))
					 && y > 35 * screenHeight / 100
					 && y < (replyIcon.getHeight() + (35 * screenHeight / 100)))
				 touchHeld = true;

			 if (x > 1 * screenWidth / 100
					 && x < (facebookImage.getWidth() + (1 * screenWidth / 100))
					 && y > 90 * screenHeight / 100
					 && y < (facebookImage.getHeight() + (90 * screenHeight / 100)))
				 touchHeld = true;

			 if (x > 35 * screenWidth / 100
					 && x < (iconImage.getWidth() + (35 * screenWidth / 100))
					 && y > 15 * screenHeight / 100
					 && y < (iconImage.getHeight() + (15 * screenHeight / 100)))
				 touchHeld = true;

			 if (x > 35 * screenWidth / 100
					 && x < (iconImage.getWidth() + (35 * screenWidth / 100))
					 && y > 36 * screenHeight / 100
					 && y < (iconImage.getHeight() + (36 * screenHeight / 100)))
				 touchHeld = true;

			 if (x > 35 * screenWidth / 100
					 && x < (iconImage.getWidth() + (35 * screenWidth / 100))
					 && y > 57 * screenHeight / 100
					 && y < (iconImage.getHeight() + (57 * screenHeight / 100)))
				 touchHeld = true;

			 if (x > 68 * screenWidth / 100
					 && x < (iconImage.getWidth() + (68 * screenWidth / 100))
					 && y > 15 * screenHeight / 100
					 && y < (iconImage.getHeight() + (15 * screenHeight / 100)))
				 touchHeld = true;

			 if (x > 68 * screenWidth / 100
					 && x < (iconImage.getWidth() + (68 * screenWidth / 100))
					 && y > 36 * screenHeight / 100
					 && y < (iconImage.getHeight() + (36 * screenHeight / 100)))
				 touchHeld = true;

			 if (x > 68 * screenWidth / 100
					 && x < (iconImage.getWidth() + (68 * screenWidth / 100))
					 && y > 57 * screenHeight / 100
					 && y < (iconImage.getHeight() + (57 * screenHeight / 100)))
				 touchHeld = true;

			 if (x > 86 * screenWidth / 100
					 && x < (crossExitImage.getWidth() + (86 * screenWidth / 100))
					 && y > 90 * screenHeight / 100
					 && y < (crossExitImage.getHeight() + (90 * screenHeight / 100)))
				 touchHeld = true;

			 return;
		 case 9:
		 }
	 }

	 /**
	  * Performs the action of a button once the release lands inside the same area as the press,
	  * using touchHeld as the link between the two events. Each button branch clears touchHeld so
	  * that a later branch in the same release cannot act as well.
	  */
	 public final void pointerReleased(int x, int y) {
		 showWaitText = true;
		 pointerX = x;
		 pointerY = y;
		 switch (state) {
		 case 6:
			 if (x > 88 * screenWidth / 100
					 && x < (buttonRegions[0][1] + (88 * screenWidth / 100))
					 && y > 86 * screenHeight / 100
					 && y < (fullscreenExitImage.getHeight() + (86 * screenHeight / 100))
					 && touchHeld) {
				 touchHeld = false;
				 LikeCanvas.showCanvas(midlet, likeCanvas);
			 }
			 return;
		 case 7:
			 if (x > 45 * screenWidth / 100
					 && x < (clickPlayImage.getWidth() + (45 * screenWidth / 100))
					 && y > 45 * screenHeight / 100
					 && y < (clickPlayImage.getHeight() + (45 * screenHeight / 100))
					 && touchHeld) {
				 touchHeld = false;
				 int i = 0;
				 // Loads the six stored thumbnails "recimg0" to "recimg5" at 64 by 64 for state
				 // 10. Any exception stops the loop early and leaves the remaining slots null, and
				 // the stage still moves on to 9, where run creates the Player.
				 try {
					 while (i < 6) {
						 thumbnails[i] = imageStore.loadImage(
								 "recimg" + i, 64,
								 64);
						 i++;
					 }
				 } catch (Exception exception) {
				 }
				 state = 9;
			 }
			 return;

		 case 8:
			 if (x > 34 * screenWidth / 100
					 && x < spriteColumns[0][1] + (34 * screenWidth / 100)
					 && y > 90 * screenHeight / 100
					 && y < (spriteRows[0][1] + (90 * screenHeight / 100))
					 && touchHeld) {
				 touchHeld = false;
				 // toggleCount 0 stops the player, 1 sets playing so the start below runs, 2 stops
				 // again, and so on.
				 if (toggleCount++ % 2 == 0) {
					 playing = false;
					 if (!playing)
						 try {
							 player.stop();
						 } catch (MediaException e) {
							 e.printStackTrace();
						 }

				 } else {
					 playing = true;
				 }

				 if (playing)
					 try {
						 player.start();
					 } catch (MediaException e) {
						 e.printStackTrace();
					 }

			 }
			 if (x > 58 * screenWidth / 100
					 && x < (spriteColumns[1][1] + (58 * screenWidth / 100))
					 && y > 90 * screenHeight / 100
					 && y < (spriteRows[1][1] + (90 * screenHeight / 100))
					 && touchHeld) {
				 touchHeld = false;
				 if (player != null) {
					 player.close();
				 }
				 state = 10;
			 }
			 // When the video covers the whole screen, any release inside the canvas brings the
			 // menu bar back before the toggle button is checked.
			 if (!fullScreen && x > 0 && x < screenWidth && y > 0
					 && y < screenHeight)
				 fullScreen = true;

			 if (x > 75 * screenWidth / 100
					 && x < (buttonRegions[0][1] + (75 * screenWidth / 100))
					 && y > 91 * screenHeight / 100
					 && y < (fullscreenExitImage.getHeight() + (91 * screenHeight / 100))
					 && touchHeld) {
				 touchHeld = false;
				 if (fullScreen) {
					 fullScreen = false;
				 } else {
					 fullScreen = true;
				 }
			 }

			 // Runs on every release in state 8, not just on the toggle, so the video size always
			 // follows the current fullScreen value.
			 if (!fullScreen) {
				 try {
					 videoControl.setDisplayFullScreen(false);
					 videoControl.setDisplaySize(screenWidth, screenHeight);

				 } catch (MediaException e) {
					 e.printStackTrace();
				 }

			 } else {
				 try {
					 videoControl.setDisplayFullScreen(false);
					 videoControl.setDisplaySize(screenWidth, 85 * screenHeight / 100);
				 } catch (Exception e) {
					 e.printStackTrace();
				 }
			 }
			 if (x > 46 * screenWidth / 100
					 && x < (spriteColumns[5][1] + (46 * screenWidth / 100))
					 && y > 90 * screenHeight / 100
					 && y < (spriteRows[5][1] + (90 * screenHeight / 100))
					 && touchHeld) {
				 touchHeld = false;

				 // Next part is taken only while a later filled slot exists. With episodeCount 4
				 // the filled slots are 1 to 3, so this works from episode 1 or 2.
				 if (episodeIndex < (episodeCount - 1)) {
					 player.close();
					 try {
						 mediaLoading = false;
						 episodeIndex++;
						 currentVideoUrl = videoUrls[episodeIndex];
						 currentVideoName = episodeNames[episodeIndex];
						 if (episodeIndex < episodeCount) {
							 try {
								 currentVideoName = episodeNames[episodeIndex];
								 fileConnection = (FileConnection) Connector
										 .open(videoDir + currentVideoName, Connector.READ_WRITE);

							 } catch (IOException e) {
								 e.printStackTrace();
							 }

							 // A missing file sends the stage to 5 to download it; an existing
							 // file goes straight to the tap-to-play screen.
							 if (!fileConnection.exists())
								 state = 5;
							 else
								 state = 7;
						 } else {
							 state = 10;
						 }
					 } catch (Exception exception1) {
						 state = 10;
					 }

				 }
			 }

			 // Exit stops rather than closes the player and hands the display to LikeCanvas.
			 if (x > 88 * screenWidth / 100
					 && x < (buttonRegions[1][1] + (88 * screenWidth / 100))
					 && y > 91 * screenHeight / 100
					 && y < (fullscreenExitImage.getHeight() + (91 * screenHeight / 100))
					 && touchHeld) {
				 touchHeld = false;
				 if (player != null) {
					 try {
						 player.stop();
					 } catch (MediaException e) {
						 e.printStackTrace();
					 }

				 }

				 LikeCanvas.showCanvas(midlet, likeCanvas);
			 }
			 return;
		 case 10:
			 if (x > 6 * screenWidth / 100
					 && x < (replyIcon.getWidth() + (6 * screenWidth / 100))
					 && y > 35 * screenHeight / 100
					 && y < (replyIcon.getHeight() + (35 * screenHeight / 100))
					 && touchHeld) {
				 touchHeld = false;
				 state = 9;
			 }
			 if (x > 1 * screenWidth / 100
					 && x < (facebookImage.getWidth() + (1 * screenWidth / 100))
					 && y > 90 * screenHeight / 100
					 && y < (facebookImage.getHeight() + (90 * screenHeight / 100))
					 && touchHeld) {
				 touchHeld = false;
				 try {
					 midlet.platformRequest("http://m.facebook.com/pages/SamplePage/100000000000000");
				 } catch (ConnectionNotFoundException e) {
					 e.printStackTrace();
				 }
			 }

			 if (x > 35 * screenWidth / 100
					 && x < (iconImage.getWidth() + (35 * screenWidth / 100))
					 && y > 15 * screenHeight / 100
					 && y < (iconImage.getHeight() + (15 * screenHeight / 100))
					 && touchHeld) {
				 touchHeld = false;
				 try {
					 midlet.platformRequest(platformUrls[0]);
				 } catch (ConnectionNotFoundException e) {

					 e.printStackTrace();
				 }
			 }

			 if (x > 35 * screenWidth / 100
					 && x < (iconImage.getWidth() + (35 * screenWidth / 100))
					 && y > 36 * screenHeight / 100
					 && y < (iconImage.getHeight() + (36 * screenHeight / 100))
					 && touchHeld) {
				 touchHeld = false;
				 try {
					 midlet.platformRequest(platformUrls[1]);
				 } catch (ConnectionNotFoundException e) {

					 e.printStackTrace();
				 }
			 }

			 if (x > 35 * screenWidth / 100
					 && x < (iconImage.getWidth() + (35 * screenWidth / 100))
					 && y > 57 * screenHeight / 100
					 && y < (iconImage.getHeight() + (57 * screenHeight / 100))
					 && touchHeld) {
				 touchHeld = false;
				 try {
					 midlet.platformRequest(platformUrls[2]);
				 } catch (ConnectionNotFoundException e) {

					 e.printStackTrace();
				 }
			 }

			 if (x > 68 * screenWidth / 100
					 && x < (iconImage.getWidth() + (68 * screenWidth / 100))
					 && y > 15 * screenHeight / 100
					 && y < (iconImage.getHeight() + (15 * screenHeight / 100))
					 && touchHeld) {
				 touchHeld = false;
				 try {
					 midlet.platformRequest(platformUrls[3]);
				 } catch (ConnectionNotFoundException e) {

					 e.printStackTrace();
				 }
			 }

			 if (x > 68 * screenWidth / 100
					 && x < (iconImage.getWidth() + (68 * screenWidth / 100))
					 && y > 36 * screenHeight / 100
					 && y < (iconImage.getHeight() + (36 * screenHeight / 100))
					 && touchHeld) {
				 touchHeld = false;
				 try {
					 midlet.platformRequest(platformUrls[4]);
				 } catch (ConnectionNotFoundException e) {

					 e.printStackTrace();
				 }
			 }

			 if (x > 68 * screenWidth / 100
					 && x < (iconImage.getWidth() + (68 * screenWidth / 100))
					 && y > 57 * screenHeight / 100
					 && y < (iconImage.getHeight() + (57 * screenHeight / 100))
					 && touchHeld) {
				 touchHeld = false;
				 try {
					 midlet.platformRequest(platformUrls[5]);
				 } catch (ConnectionNotFoundException e) {

					 e.printStackTrace();
				 }
			 }

			 if (x > 86 * screenWidth / 100
					 && x < (crossExitImage.getWidth() + (86 * screenWidth / 100))
					 && y > 90 * screenHeight / 100
					 && y < (crossExitImage.getHeight() + (90 * screenHeight / 100))
					 && touchHeld) {

				 touchHeld = false;
				 LikeCanvas.showCanvas(midlet, likeCanvas);
			 }
			 return;

		 case 9:
		 }
	 }

	 /**
	  * Dragging inside the volume strip moves the knob. For a 240 by 320 screen the strip spans x
	  * 19 to 46 and y 278 to 304.
	  */
	 public final void pointerDragged(int x, int y) {
		 switch (state) {
		 case 6:
		 case 7:
		 default:
			 break;

		 case 8:
			 if (x > 8 * screenWidth / 100 && x < 19.5D * screenWidth / 100D
					 && y > 87 * screenHeight / 100
					 && y < 95 * screenHeight / 100) {
				 // The new x is only recorded here; paint turns the change into a volume level on
				 // the next repaint.
				 volumeSliderX = x;
				 sliderDragged = true;
			 }
			 break;

		 case 9:
			 return;
		 }
	 }

	 
	 /**
	  * Handles keys through game actions and keypad codes: arrows or 4/6 move focus, 2/4 also
	  * adjust volume in state 8, and FIRE or 5 activates the focused item.
	  */
	 public final void keyPressed(int keyCode) { 
		 boolean flag = false;

		 int j = getGameAction(keyCode); 

		 // map QWERTY letters to keypad codes when the number keys have no game actions
		 if ((getGameAction(KEY_NUM0) == 0) && (getGameAction(KEY_NUM1) == 0)
				 && (getGameAction(KEY_NUM2) == 0) && (getGameAction(KEY_NUM3) == 0)
				 && (getGameAction(KEY_NUM4) == 0) && (getGameAction(KEY_NUM5) == 0)
				 && (getGameAction(KEY_NUM6) == 0) && (getGameAction(KEY_NUM7) == 0)
				 && (getGameAction(KEY_NUM8) == 0) && (getGameAction(KEY_NUM9) == 0)) {

			 if (j == 'j') {
				 j = KEY_POUND;
				 // flag marks that a remap already happened, so the later letter checks leave the
				 // new value alone.
				 flag = true;
			 } // for j(#)

			 if (j == 'u') {
				 j = KEY_STAR;
				 flag = true;
			 }// for u(*)

			 if (j == 'm') {
				 j = KEY_NUM0;
				 flag = true;
			 }// for m(0)

			 if (j == 'r') {
				 j = KEY_NUM1;
				 flag = true;
			 }// for r(1)

			 if (j == 't') {
				 j = KEY_NUM2;
				 flag = true;
			 }// for t(2)

			 if ((j == 'y') && !flag) {
				 j = KEY_NUM3;
				 flag = true;
			 }// for y(3)

			 if ((j == 'f') && !flag) {
				 j = KEY_NUM4;
				 flag = true;
			 }// for f(4)

			 if ((j == 'g') && !flag) {
				 j = KEY_NUM5;
				 flag = true;
			 }// for g(5)

			 if ((j == 'h') && !flag) {
				 j = KEY_NUM6;
				 flag = true;
			 }// for h(6)

			 if ((j == 'v') && !flag) {
				 j = KEY_NUM7;
				 flag = true;
			 }// for v(7)

			 if ((j == 'b') && !flag) {
				 j = KEY_NUM8;
				 flag = true;
			 }// for b(8)

			 if ((j == 'n') && !flag) {
				 j = KEY_NUM9;
				 flag = true;
			 }// for n(9)

		 }

		 switch (state) {
		 case 6:
			 if (j == FIRE || j == KEY_NUM5) {
				 LikeCanvas.showCanvas(midlet, likeCanvas);
			 }
			 break;
		 case 7:
			 if (j == FIRE || j == KEY_NUM5) {

				 // Same thumbnail loading as the touch path in pointerReleased, but with no catch
				 // here, so an exception from loadImage leaves state at 7.
				 int i = 0;
				 while (i < 6) {
					 thumbnails[i] = imageStore.loadImage(
							 "recimg" + i, 64,
							 64);
					 i++;
				 }
				 state = 9;
			 }
			 break;
		 case 8:
			 // menuIndex 5 becomes 6, and 6 is reset to 5 and then incremented back to 6, so RIGHT
			 // stops at 6.
			 if (j == RIGHT || j == KEY_NUM6) {
				 fullScreen = true;
				 if (menuIndex > 5)
					 menuIndex = 5;
				 menuIndex++;

			 }
			 // At 0 the value is set to 1 and then decremented back to 0, so LEFT stops at 0.
			 if (j == LEFT || j == KEY_NUM4) {
				 fullScreen = true;
				 if (menuIndex <= 0)
					 menuIndex = 1;
				 menuIndex--;

			 }
			 if (j == FIRE || j == KEY_NUM5) {

				 if (menuIndex == 1) {
					 if (toggleCount++ % 2 == 0) {
						 playing = false;
						 if (!playing)
							 try {
								 player.stop();
							 } catch (MediaException e) {
								 e.printStackTrace();
							 }
					 } else {
						 playing = true;
					 }

					 if (playing)
						 try {
							 player.start();
						 } catch (MediaException e) {
							 e.printStackTrace();
						 }

				 }
				 // Unlike the touch path, this does not check for a later episode first. When
				 // episodeIndex passes the last slot, the array read throws and the catch moves
				 // the stage to 10.
				 if (menuIndex == 2) {
					 player.close();
					 try {
						 mediaLoading = false;
						 episodeIndex++;
						 currentVideoUrl = videoUrls[episodeIndex];

						 currentVideoName = episodeNames[episodeIndex];
						 if (episodeIndex < episodeCount) {
							 try {
								 currentVideoName = episodeNames[episodeIndex];
								 fileConnection = (FileConnection) Connector
										 .open(videoDir + currentVideoName, Connector.READ_WRITE);

							 } catch (IOException e) {
								 e.printStackTrace();
							 }

							 if (!fileConnection.exists())
								 state = 5;
							 else
								 state = 7;
						 }
						 if (episodeIndex >= episodeCount) {

							 state = 10;
						 }
					 } catch (Exception exception1) {
						 state = 10;
					 }
				 }

				 if (menuIndex == 3) {
					 if (player != null) {
						 player.close();
					 }
					 state = 10;
				 }
				 // Any FIRE press first restores the menu bar, so the toggle below with menuIndex
				 // 4 always ends with fullScreen false.
				 if (!fullScreen) {
					 fullScreen = true;

				 }

				 if (menuIndex == 4) {
					 if (fullScreen) {
						 fullScreen = false;
					 } else {
						 fullScreen = true;
					 }
				 }

				 if (!fullScreen) {
					 try {
						 videoControl.setDisplayFullScreen(false);
						 videoControl.setDisplaySize(screenWidth, screenHeight);
					 } catch (MediaException e) {
						 e.printStackTrace();
					 }

				 } else {
					 try {
						 videoControl.setDisplayFullScreen(false);
						 videoControl.setDisplaySize(screenWidth, 85 * screenHeight / 100);

					 } catch (MediaException e) {
						 e.printStackTrace();
					 }

				 }
				 if (menuIndex == 5) {
					 if (player != null) {
						 try {
							 player.stop();
						 } catch (MediaException e) {
							 e.printStackTrace();
						 }

					 }

					 LikeCanvas.showCanvas(midlet, likeCanvas);
				 }
			 }
			 // Adds 5 px to the knob position. From 18% of the width (43 px) it is first set to
			 // 19% (45 px), so with 240 px it never goes above 50.
			 if (j == UP || j == KEY_NUM2) {
				 if (volumeSliderX >= 18 * screenWidth / 100)
					 volumeSliderX = 19 * screenWidth / 100;
				 volumeSliderX += 5;

				 sliderDragged = true;
			 }
			 // KEY_NUM4 matches both this branch and the LEFT branch, so one press moves the focus
			 // and lowers the knob. Below 7% (16 px) it is set to 6% (14 px) before subtracting,
			 // so it never drops below 9.
			 if (j == DOWN || j == KEY_NUM4) {
				 if (volumeSliderX < 7 * screenWidth / 100)
					 volumeSliderX = 6 * screenWidth / 100;
				 volumeSliderX -= 5;

				 sliderDragged = true;

			 }
			 break;
		 case 10:
			 // RIGHT moves 0 to 1 and 1 to 4. The check for 1 comes first so that a press at 0
			 // advances only one step.
			 if (j == RIGHT || j == KEY_NUM6) {
				 if (selection == 1) {
					 selection = 4;

				 }
				 if (selection == 0) {
					 selection = 1;

				 }

			 }
			 // LEFT moves 1 to 0 and 4 to 1. The check for 1 comes first so that a press at 4
			 // stops at 1 instead of falling on to 0.
			 if (j == LEFT || j == KEY_NUM4) {
				 if (selection == 1) {
					 selection = 0;
				 }
				 if (selection == 4) {
					 selection = 1;

				 }

			 }
			 // DOWN stops at 8 and UP stops at 0, using the same clamp-then-step pattern as
			 // menuIndex.
			 if (j == DOWN || j == KEY_NUM8) {
				 if (selection > 7)
					 selection = 7;
				 selection++;

			 }
			 if (j == UP || j == KEY_NUM2) {
				 if (selection <= 1)
					 selection = 1;
				 selection--;

			 }
			 if (j == FIRE || j == KEY_NUM5) {
				 if (selection == 0) {
					 state = 9;
				 }
				 if (selection == 1) {
					 try {
						 midlet.platformRequest("http://m.facebook.com/pages/SamplePage/100000000000000");
					 } catch (ConnectionNotFoundException e) {
						 e.printStackTrace();
					 }
				 }
				 // Selections 2 to 7 open platformUrls[selection - 2], matching the thumbnail
				 // drawn at that focus position.
				 if (selection == 2) {
					 try {
						 midlet.platformRequest(platformUrls[0]);
					 } catch (ConnectionNotFoundException e) {
						 e.printStackTrace();
					 }
				 }

				 if (selection == 3) {
					 try {
						 midlet.platformRequest(platformUrls[1]);
					 } catch (ConnectionNotFoundException e) {
						 e.printStackTrace();
					 }
				 }
				 if (selection == 4) {
					 try {
						 midlet.platformRequest(platformUrls[2]);
					 } catch (ConnectionNotFoundException e) {
						 e.printStackTrace();
					 }
				 }

				 if (selection == 5) {
					 try {
						 midlet.platformRequest(platformUrls[3]);
					 } catch (ConnectionNotFoundException e) {
						 e.printStackTrace();
					 }
				 }

				 if (selection == 6) {
					 try {
						 midlet.platformRequest(platformUrls[4]);
					 } catch (ConnectionNotFoundException e) {
						 e.printStackTrace();
					 }
				 }
				 if (selection == 7) {
					 try {
						 midlet.platformRequest(platformUrls[5]);
					 } catch (ConnectionNotFoundException e) {
						 e.printStackTrace();
					 }
				 }
				 if (selection == 8) {
					 LikeCanvas.showCanvas(midlet, likeCanvas);
				 }
			 }
			 break;
		 case 9:
			 break;
		 }

	 }

	
	/**
	 * When the canvas is hidden during playback, the player is stopped and focus moves to
	 * play/pause, so the menu shows the paused state on return.
	 */
	public final void hideNotify() {
		if (state == 8) {
			if (player != null) {
				playing = false;
				menuIndex = 1;
				if (!playing && menuIndex == 1)

					try {
						player.stop();
					} catch (MediaException e) {
						e.printStackTrace();
					}
			}
		}

	}

	
	/**
	 * Restores the stage recorded by paint when the canvas becomes visible again. Both intro
	 * stages restart at the logo, 3 to 7 and 10 resume as they were, and the swapped 8/9 values
	 * are mapped back.
	 */
	public final void showNotify() {
		switch (lastPaintState) {
		case 1:
			state = 1;
			break;
		case 2:
			state = 1;
			break;

		case 3:
			state = 3;

			break;

		case 4:
			state = 4;

			break;

		case 5:
			state = 5;

			break;

		case 6:
			state = 6;

			break;
		case 7:
			state = 7;

			break;
		case 8:

			// The last paint was of state 9, so player creation is retried.
			state = 9;
			break;
		case 9:
			// The last paint was of playback, so playback resumes in the menu state with the
			// player stopped and play/pause focused.
			state = 8;
			playing = false;
			menuIndex = 1;
			if (!playing && menuIndex == 1)

				try {
					player.stop();
				} catch (MediaException e) {
					e.printStackTrace();
				}

			break;
		case 10:
			state = 10;
		}
	}

	
	/**
	 * Moves to the next episode when the media ends: the player is closed and the next file is
	 * either downloaded (5) or offered for play (7). Passing the last filled slot makes the array
	 * read throw, and the outer catch sends the stage to 10.
	 */
	public final void playerUpdate(Player player, String event, Object obj) {
		try {
			if (event == PlayerListener.END_OF_MEDIA) {
				player.close();
				volumeLevel = 98;
				mediaLoading = false;
				episodeIndex++;
				currentVideoUrl = videoUrls[episodeIndex];
				currentVideoName = episodeNames[episodeIndex];
				if (episodeIndex < episodeCount) {
					try {
						currentVideoName = episodeNames[episodeIndex];
						fileConnection = (FileConnection) Connector
								.open(videoDir + currentVideoName, Connector.READ_WRITE);

					} catch (IOException e) {
						e.printStackTrace();
					}

					if (!fileConnection.exists())
						state = 5;
					else
						state = 7;
				}
				if (episodeIndex >= episodeCount) {

					state = 10;
				}
			}

		} catch (Exception exception) {
			state = 10;
		}

	}

	
	/**
	 * Draws the screen for the current stage and records it in lastPaintState. States 4 and 10
	 * also change fields here, so repainting has side effects.
	 */
	public final void paint(Graphics g) {
		if (!imagesLoaded) {
			g.drawString("0",10, 10, 0);
		}
		else {
			switch (state) {
			case 1:
				lastPaintState = 1;
				g.setColor(0xffffff);
				g.fillRect(0, 0, screenWidth, screenHeight);
				g.drawImage(logoImage, (screenWidth - logoImage.getWidth()) / 2,(screenHeight - logoImage.getHeight()) / 2, 0);
				break;

			case 2:
				lastPaintState = 2;
				g.drawImage(splashImage, 0, 0, 0);
				break;

			case 3:
				lastPaintState = 3;
				drawProgress(g, 25 * screenWidth / 100, 30 * screenHeight / 100,
						120, 120);
				break;
				

			case 4:
				lastPaintState = 4;

				drawProgress(g, 25 * screenWidth / 100, 30 * screenHeight / 100,
						120, 120);

				try {
					try {
						// State 4 always starts with episode slot 1. Its file is looked up in the
						// video folder to choose between downloading it (5) and offering it for
						// play (7).
						currentVideoName = episodeNames[1];
						fileConnection = (FileConnection) Connector.open(
								videoDir + currentVideoName,
										Connector.READ_WRITE);

					} catch (IOException e) {
						e.printStackTrace();
					}

					if (!fileConnection.exists()) {
						currentVideoUrl = videoUrls[1];
						currentVideoName = episodeNames[1];

						state = 5;
					} else {
						state = 7;

					}
				} catch (Exception exception1) {
				}

				break;

			case 5:
				lastPaintState = 5;
				drawProgress(g, 25 * screenWidth / 100, 30 * screenHeight / 100,
						120, 120);

				break;

			case 7:
				lastPaintState = 7;

				g.drawImage(backgroundImage, 0, 0, 0);

				if (showWaitText) {
					textRenderer.drawString(g, "Please Wait . . ",(48 * screenWidth / 100)- BitmapFont.stringWidth("Please Wait . .", 1) / 2,25 * screenHeight / 100, 1);
				}
				
				g.drawImage(clickPlayImage, 42 * screenWidth / 100,43 * screenHeight / 100, 0);
				// Reset here so the menu shows the playing sprite once playback begins.
				playing = true;
				// From the second episode onward, a next-part banner is drawn above the play
				// button.
				if (episodeIndex > 1) {
					g.drawImage(nextPartImage, 28 * screenWidth / 100,30 * screenHeight / 100, 0);
				}
				showWaitText = false;
				break;

			case 6:
				lastPaintState = 6;

				g.drawImage(backgroundImage, 0, 0, 0);

				textRenderer.drawString(g, "CONNECTION ERROR  !!",(50 * screenWidth / 100)- BitmapFont.stringWidth("CONNECTION ERROR  !!", 1) / 2,43 * screenHeight / 100, 1);

				textRenderer.drawString(g, "PLEASE TRY LATER",(50 * screenWidth / 100)- BitmapFont.stringWidth("PLEASE TRY LATER", 1) / 2,50 * screenHeight / 100, 1);

				if (selection == 7) {
					g.drawRegion(focusExitImage, buttonRegions[1][0], 0,
							buttonRegions[1][1], focusExitImage.getHeight(), 0,
							(92 * screenWidth) / 100, (86 * screenHeight) / 100, 0);
				} else {
					g.drawRegion(fullscreenExitImage, buttonRegions[1][0], 0,
							buttonRegions[1][1], fullscreenExitImage.getHeight(), 0,
							88 * screenWidth / 100, 86 * screenHeight / 100, 0);
				}

				break;

			case 8:
				// Stores 9, not 8; showNotify maps 9 back to state 8.
				lastPaintState = 9;
				g.drawImage(menuBackImage, 0, 85 * screenHeight / 100, 0);// menu bar
				if (playing) {
					g.drawRegion(playPauseImage, spriteColumns[0][0],
							spriteRows[0][0], spriteColumns[0][1],
							spriteRows[0][1], 0, 34 * screenWidth / 100,
							90 * screenHeight / 100, 0);

					if (menuIndex == 1) {
						g.drawRegion(focusPlayPauseImage, spriteColumns[0][0],
								spriteRows[0][0], spriteColumns[0][1],
								spriteRows[0][1], 0, 34 * screenWidth / 100,
								90 * screenHeight / 100, 0);
					} else {
						g.drawRegion(playPauseImage, spriteColumns[0][0],
								spriteRows[0][0], spriteColumns[0][1],
								spriteRows[0][1], 0, 34 * screenWidth / 100,
								90 * screenHeight / 100, 0);
					}

				} else if (!playing) {
					if (menuIndex == 1) {
						g.drawRegion(focusPlayPauseImage, spriteColumns[2][0],
								spriteRows[2][0], spriteColumns[2][1],
								spriteRows[2][1], 0, 34 * screenWidth / 100,
								90 * screenHeight / 100, 0);
					} else {
						g.drawRegion(playPauseImage, spriteColumns[2][0],
								spriteRows[2][0], spriteColumns[2][1],
								spriteRows[2][1], 0, 34 * screenWidth / 100,
								90 * screenHeight / 100, 0);
					}
				}
				// The next-part button appears only while a later filled episode slot exists,
				// matching the check in pointerReleased.
				if (episodeIndex < (episodeCount - 1)) {
					g.drawRegion(playPauseImage, spriteColumns[5][0],
							spriteRows[5][0], spriteColumns[5][1],
							spriteRows[5][1], 0, 46 * screenWidth / 100,
							90 * screenHeight / 100, 0);
					if (menuIndex == 2) {

						g.drawRegion(focusPlayPauseImage, spriteColumns[5][0],
								spriteRows[5][0], spriteColumns[5][1],
								spriteRows[5][1], 0, 46 * screenWidth / 100,
								90 * screenHeight / 100, 0);
					}
				}

				g.drawRegion(playPauseImage,
						spriteColumns[1][0], spriteRows[1][0],
						spriteColumns[1][1], spriteRows[1][1], 0,
						58 * screenWidth / 100, 90 * screenHeight / 100, 0);
				if (menuIndex == 3) {
					g.drawRegion(focusPlayPauseImage, spriteColumns[1][0],
							spriteRows[1][0], spriteColumns[1][1],
							spriteRows[1][1], 0, 58 * screenWidth / 100,
							90 * screenHeight / 100, 0);
				}

				/*** Exit **/

				g.drawRegion(fullscreenExitImage, buttonRegions[1][0], 0,
						buttonRegions[1][1], fullscreenExitImage.getHeight(), 0,
						88 * screenWidth / 100, 91 * screenHeight / 100, 0);

				/*** Scale Full Screen **/
				g.drawRegion(fullscreenExitImage, buttonRegions[0][0], 0,
						buttonRegions[0][1], fullscreenExitImage.getHeight(), 0,
						75 * screenWidth / 100, 91 * screenHeight / 100, 0);

				// Focus frames for exit and the size toggle take their x from one slice and their
				// width from the other; the two widths are both 27.
				if (menuIndex == 5) {

					g.drawRegion(focusExitImage, buttonRegions[1][0], 0,
							buttonRegions[0][1], focusExitImage.getHeight(), 0,
							88 * screenWidth / 100, 91 * screenHeight / 100, 0);
				}

				if (menuIndex == 4) {

					g.drawRegion(focusExitImage, buttonRegions[0][0], 0,
							buttonRegions[1][1], focusExitImage.getHeight(), 0,
							75 * screenWidth / 100, 91 * screenHeight / 100, 0);
				}
				/****** Volume control ************/

				g.drawRegion(playPauseImage, spriteColumns[3][0],
						spriteRows[3][0], spriteColumns[3][1], spriteRows[3][1],
						0, volumeSliderX, 88 * screenHeight / 100, 0);

				// Volume follows the knob's movement since the last update. For example, a knob
				// moved from 19 to 30 adds 11, so 90 becomes 101, and setLevel keeps it at 100.
				// sliderDragged stays set, so later repaints apply a delta of 0 until the knob
				// moves again.
				if (sliderDragged) {

					g.drawRegion(playPauseImage, spriteColumns[3][0],
							spriteRows[3][0], spriteColumns[3][1],
							spriteRows[3][1], 0, volumeSliderX,
							88 * screenHeight / 100, 0);
					volumeControl = (VolumeControl) player
							.getControl("VolumeControl");
					if (volumeControl != null && volumeLevel <= 100) {
						volumeDelta = volumeSliderX - lastSliderX;

						lastSliderX = volumeSliderX;
						volumeLevel += volumeDelta;
						volumeLevel = volumeControl.setLevel(volumeLevel);
					}
				}

				if (menuIndex == 0) {

					g.drawRegion(focusPlayPauseImage, spriteColumns[3][0],
							spriteRows[3][0], spriteColumns[3][1],
							spriteRows[3][1], 0, volumeSliderX,
							88 * screenHeight / 100, 0);

					if (sliderDragged) {

						g.drawRegion(focusPlayPauseImage, spriteColumns[3][0],
								spriteRows[3][0], spriteColumns[3][1],
								spriteRows[3][1], 0, volumeSliderX,
								88 * screenHeight / 100, 0);
						volumeControl = (VolumeControl) player
								.getControl("VolumeControl");
						
						if (volumeControl != null && volumeLevel < 100) {
							volumeDelta = volumeSliderX - lastSliderX;

							lastSliderX = volumeSliderX;
							volumeLevel += volumeDelta;
							volumeLevel = volumeControl.setLevel(volumeLevel);
						}
					}
				}

				/** Full screen by pointer **/

				if (pointerX > 83 * screenWidth / 100
						&& pointerX < (buttonRegions[1][1] + (83 * screenWidth / 100))
						&& pointerY > 90 * screenHeight / 100
						&& pointerY < (fullscreenExitImage.getHeight() + (90 * screenHeight / 100))
						&& !fullScreen) {

					g.drawImage(backgroundImage, 0, 0, 0);

					g.drawRegion(playPauseImage, spriteColumns[6][0],
							spriteRows[6][0], spriteColumns[6][1],
							spriteRows[6][1], 0, 95 * screenWidth / 100,
							75 * screenHeight / 100, 0);
				}

				/** Full Screen by keyboard **/

				if (menuIndex == 3 && !fullScreen) {
					g.drawImage(backgroundImage, 0, 0, 0);

					g.drawRegion(playPauseImage, spriteColumns[6][0],
							spriteRows[6][0], spriteColumns[6][1],
							spriteRows[6][1], 0, 95 * screenWidth / 100,
							75 * screenHeight / 100, 0);
				}

				break;

			// Stores 8, not 9; showNotify maps 8 back to state 9.
			case 9:
				lastPaintState = 8;
				break;

			case 10:
				lastPaintState = 10;
				g.drawImage(backgroundImage, 0, 0, 0);
				g.drawImage(footerImage, 0, 90 * screenHeight / 100, 0);

				// Each slot draws its normal look, or its focused look when selection points at
				// it. Thumbnail slots show iconImage under the stored thumbnail when not focused.
				if (selection == 0) {
					g.drawImage(lastBackgroundImage, 0, 0, 0);
					g.drawImage(replyIcon, 6 * screenWidth / 100, 35 * screenHeight / 100, 0);
					g.drawImage(focusWriteReplyImage, 4 * screenWidth / 100, 34 * screenHeight / 100, 0);
				} else {
					g.drawImage(lastBackgroundImage, 0, 0, 0);
					g.drawImage(replyIcon, 6 * screenWidth / 100, 35 * screenHeight / 100, 0);
					
				}

				/* ---- 1 ---- */

				if (selection == 2) {
					g.drawImage(thumbnails[0], 35 * screenWidth / 100, 15 * screenHeight / 100, 0);
					g.drawImage(selectionImage, 34 * screenWidth / 100, 14 * screenHeight / 100, 0);
					
				} else {
					g.drawImage(iconImage, 35 * screenWidth / 100, 15 * screenHeight / 100, 0);
					g.drawImage(thumbnails[0], 35 * screenWidth / 100, 15 * screenHeight / 100, 0);
				}
				/* ---- 2 ---- */

				if (selection == 3) {
					g.drawImage(thumbnails[1], 35 * screenWidth / 100, 36 * screenHeight / 100, 0);
					g.drawImage(selectionImage, 34 * screenWidth / 100, 35 * screenHeight / 100, 0);
				} else {
					g.drawImage(iconImage, 35 * screenWidth / 100, 36 * screenHeight / 100, 0);
					g.drawImage(thumbnails[1], 35 * screenWidth / 100, 36 * screenHeight / 100, 0);

				}

				/* ---- 3 ---- */
				if (selection == 4) {
					g.drawImage(thumbnails[2], 35 * screenWidth / 100,57 * screenHeight / 100, 0);
					g.drawImage(selectionImage, 34 * screenWidth / 100, 56 * screenHeight / 100, 0);
				} else {
					g.drawImage(iconImage, 35 * screenWidth / 100,57 * screenHeight / 100, 0);
					g.drawImage(thumbnails[2], 35 * screenWidth / 100, 57 * screenHeight / 100, 0);
				}

				/* ---- 4 ---- */
				if (selection == 5) {
					g.drawImage(thumbnails[3], 68 * screenWidth / 100, 15 * screenHeight / 100, 0);
					g.drawImage(selectionImage, 67 * screenWidth / 100,14 * screenHeight / 100, 0);
				} else {
					g.drawImage(iconImage, 68 * screenWidth / 100, 15 * screenHeight / 100, 0);
					g.drawImage(thumbnails[3], 68 * screenWidth / 100,15 * screenHeight / 100, 0);
				}
				/* ---- 5 ---- */

				if (selection == 6) {
					g.drawImage(thumbnails[4], 68 * screenWidth / 100,36 * screenHeight / 100, 0);
					g.drawImage(selectionImage, 67 * screenWidth / 100,35 * screenHeight / 100, 0);
					
				} else {
					g.drawImage(iconImage, 68 * screenWidth / 100,	36 * screenHeight / 100, 0);
					g.drawImage(thumbnails[4], 68 * screenWidth / 100,36 * screenHeight / 100, 0);

				}
				/* ---- 6 ---- */
				if (selection == 7) {
					g.drawImage(thumbnails[5], 68 * screenWidth / 100, 57 * screenHeight / 100, 0);
					g.drawImage(selectionImage,67 * screenWidth / 100, 56 *screenHeight / 100, 0);
				} else {
					g.drawImage(iconImage, 68 * screenWidth / 100,	57 * screenHeight / 100, 0);
					g.drawImage(thumbnails[5], 68 * screenWidth / 100,	57 * screenHeight / 100, 0);

				}

				/* title */
				textRenderer.drawString(g, "Most Hot Videos",(45 * screenWidth / 100) ,10 * screenHeight / 100, 1);

				g.drawImage(writeReplyImage, 4 * screenWidth / 100,	50 * screenHeight / 100, 0);

				if (selection == 8) {
					g.drawImage(crossExitImage, 86 * screenWidth / 100, 90 * screenHeight / 100, 0);
					g.drawImage(focusCrossExitImage, 87 * screenWidth / 100,	91 * screenHeight / 100, 0);
				} else {
					g.drawImage(crossExitImage, 86 * screenWidth / 100,	90 * screenHeight / 100, 0);

				}

				/* Facebook */
				if (selection == 1) {
					g.drawImage(facebookImage, 1 * screenWidth / 100,	90 * screenHeight / 100, 0);
					g.drawImage(focusFacebookImage, 0, 89 * screenHeight / 100, 0);
				} else {
					g.drawImage(facebookImage, 0, 90 * screenHeight / 100, 0);

				}
				// Reset on every paint of this screen, so a later episode starts with the playing
				// sprite and a volume of 98.
				playing = true;
				volumeLevel = 98;

				break;

			default:
				break;

			}

		}

	}

	/**
	 * Starts one of three downloads and raises requestPending. The second argument to
	 * downloader.startRequest matches the reply kinds handled by parseResponse: 1 for the episode
	 * list, 2 for the link list, and 3 for a video file.
	 */
	private void startRequest(int type) {
		if (downloader != null) {
			downloader.done = false;
			requestPending = true;
			switch (type) {
			case 3:
				// Episode list for this application, addressed by the descriptor id.
				downloader.startRequest(baseUrl + appId, 1);
				break;
			case 4:
				downloader.startRequest(
						"http://clips.example/videos/clip.aspx?getreq=1&get_id=2",
						2);
				break;
			case 5:
				downloader.startRequest(currentVideoUrl, 3);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Drives the stages by polling state in an endless loop, with a repaint after every pass.
	 * downloader.attempts acts as a progress count: it must be 1 before the episode list is
	 * requested, above 1 before the link list, and above 2 or 3 around the video download.
	 */
	public final void run() {
		while (true) {
			switch (state) {
			case 1:
				// After the 4000 ms logo the splash is shown, and the next wait is shortened to
				// 2000 ms.
				if (System.currentTimeMillis() - lastTime > timeoutMillis) {
					state = 2;
					lastTime = System.currentTimeMillis();
					timeoutMillis = 2000L;
				}
				break;

			case 2:
				if (System.currentTimeMillis() - lastTime > timeoutMillis
						&& !requestPending && downloader.attempts == 1) {
					state = 3;
					try {
						startRequest(3);
					} catch (Exception exception) {
						// do nothing.
					}
				}
				break;

			case 3:
				// The link list is requested only once the episode list reply has been handled and
				// the downloader has not reported a failure.
				if (!requestPending && downloader.attempts > 1 && !downloader.failed) {
					state = 4;
					startRequest(4);
				}
				break;

			case 5:
				// mediaLoading makes this start only one download per visit; attempts above 3 is
				// then taken as the download being finished.
				if (!requestPending && !mediaLoading && downloader.attempts > 2) {
					mediaLoading = true;
					try {
						startRequest(5);
					} catch (Exception exception) {
					}
				}
				if (!requestPending && downloader.attempts > 3) {
					state = 7;
				}
				break;

			// This repeats on every pass while in state 8. After the first successful pass,
			// initDisplayMode throws when called again and the empty catch swallows it, so
			// player.start is not reached again and a pause stays in effect.
			case 8:
				try {
					try {
						videoControl = (VideoControl) player.getControl("javax.microedition.media.control.VideoControl");
						if (videoControl == null) {
							throw new Exception("No VideoControl!!");
						}
						videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
						videoControl.setVisible(true);
						videoControl.setDisplaySize(screenWidth, 85 * screenHeight / 100);
						if (display.getCurrent() != this) display.setCurrent(this);
						player.start();
					} catch (Exception e) {

					}
				} catch (Exception mediaexception) {
					mediaexception.printStackTrace();
				}
				break;
			case 9:
				try {
					// The Player reads the episode file from the video folder. Realizing and
					// prefetching before entering state 8 lets that state fetch the VideoControl
					// at once.
					player = Manager.createPlayer(videoDir + currentVideoName);
					player.addPlayerListener(this);
					player.realize();
					player.prefetch();
					state = 8;
				} catch (Exception mediaexception1) {
					mediaexception1.printStackTrace();
				}
				break;
			}
			try { repaint(); } catch (RuntimeException e) { } // MicroEmulator's EventDispatcher.put can throw a NullPointerException (its own race)
		}
	}

	/**
	 * Returns the text after key plus one separator character, up to the next '#'. For example,
	 * "showlist=3#nm1=a#" with key "showlist" starts at index 0 + 9 = 9 and ends at the '#' at 10,
	 * giving "3".
	 */
	private static String extractValue(String s, String as) {
		s = s.trim();

		as = as.trim();
		int j = 0;
		j = s.indexOf(as) + (as.length() + 1);
		return s.substring(j, s.indexOf("#", j));

	}

	/**
	 * Fills the arrays from a reply of kind i: 2 gives the link list (image and link per slot from
	 * 0), and 1 gives the episode list (name and video URL per slot from 1).
	 */
	public final void parseResponse(String s, int i) {
		switch (i) {
		default:
			break;

		case 2:
			// The count sets the size of both link arrays, and keys imgurl0, st_plate0 and so on
			// are read for every slot from 0 up to count - 1.
			platformCount = Integer.parseInt(extractValue(s, "showlist"));
			platformUrls = new String[platformCount];
			thumbnailUrls = new String[platformCount];
			loopIndex = 0;
			while (loopIndex < platformCount) {
				thumbnailUrls[loopIndex] = extractValue(s, "imgurl" + loopIndex);

				platformUrls[loopIndex] = extractValue(s, "st_plate" + loopIndex);

				loopIndex++;
			}
			requestPending = false;
			break;

		case 1:
			// With showlist 4 the arrays hold 4 slots but only 1 to 3 are filled, matching
			// episodeIndex starting at 1.
			episodeCount = Integer.parseInt(extractValue(s, "showlist"));
			videoUrls = new String[episodeCount];
			episodeNames = new String[episodeCount];
			loopIndex = 1;
			while (loopIndex < episodeCount) {
				episodeNames[loopIndex] = extractValue(s, "nm" + loopIndex);
				videoUrls[loopIndex] = extractValue(s, "urlvid" + loopIndex);
				loopIndex++;
			}
			requestPending = false;
			break;
		}
	}

}

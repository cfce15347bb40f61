/*
 * Runs a makeup editor on a 176x208 MIDP canvas: the user picks a face model, paints five makeup
 * layers as image stamps, then names, saves, submits, shares or rates designs in an online list.
 * keyPressed changes flags and indexes: state for the editor, screen for the main, saved-list,
 * vote-list or exit view, and menu-open flags. paint then advances the slide and scroll animations
 * by one step per frame and draws through drawMain and the menu and list painters; keyReleased
 * stops the brush and moves a pad cursor. Saved designs live in DesignStore and are mirrored by
 * the savedInfo ranks and three parallel vectors (savedNames, savedDesigns, designIds), which
 * loadSaved fills in falling rank order. Online lists come from ScoreRequest, whose done flag
 * drawMessage polls before opening the vote list; loadImages must run before the first paint.
 */
package unnamed;

import engine.Engine;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Key handlers change indexes, flags and scrollSpeed; paint moves the animated offsets toward
 * those targets one step per frame and then draws, so a selection change shows over the following
 * frames.
 */
public final class MakeupPage extends BaseCanvas implements Updatable{

	/**
	 * Marks a design already sent through SUBMIT; saveDesign then writes back into editId's slot,
	 * and drawMessage treats it like an edit.
	 */
	public boolean isSubmitted;
	/**
	 * Store slot of the design being edited or overwritten, taken from designIds by EDIT or by a
	 * same-named SAVE; loadStep reads it to reload the record.
	 */
	public int editId;
	/**
	 * Set when SAVE TO FOLDER finds the name already in savedNames outside an edit, so saveDesign
	 * overwrites that slot.
	 */
	public boolean saveAgain;
	
	/**
	 * Which online list the vote screen shows: 0 top, 1 latest, 2 the user's own designs, where
	 * voting is not offered.
	 */
	public static int listMode;
	
	/**
	 * True while the highlight sits on the header tabs rather than a row; up on row 0 sets it and
	 * the next down press clears it.
	 */
	private boolean showTop;
	
	/**
	 * Pixel offset of the name-menu highlight, animated toward nameIndex * 20.
	 */
	private int nameSelOffset;
	
	/**
	 * Set by EDIT in the design menu; saveDesign reuses editId and the name-used notice is not
	 * shown.
	 */
	public boolean isEdit;
		/**
		 * Designs shown as thumbnails in the vote list; drawDesignThumb reads each element as an
		 * int[][] laid out like savedDesigns, and its size bounds voteIndex.
		 */
		Vector voteList=new Vector();
		/**
		 * Read by drawMessage once ScoreRequest.done is set: true opens the vote list, false shows
		 * the connection error.
		 */
		boolean requestOk;
		/**
		 * Score menu that slides up over the vote list.
		 */
		private boolean voteMenuOpen;
		/**
		 * In grid mode an up press arms this when swipeCount is 0, and a down press disarms it and
		 * zeroes swipeCount.
		 */
		private boolean swipeArmed;
		/**
		 * Slide offset of the score menu, moving to -100 for its five 20 px rows.
		 */
		private int voteMenuOffset;
		/**
		 * Score-menu highlight offset, animated toward voteOption * 20.
		 */
		private int voteOptionY;
		/**
		 * Selection-box offset in the vote list, used for the first two rows.
		 */
		private int voteScrollY;
		/**
		 * Shift of the whole vote list, used once the selection passes row 1.
		 */
		private int voteScrollOffset;
		/**
		 * Selected vote-list row; it also indexes ScoreRequest.ids when a vote is sent.
		 */
		private int voteIndex;
		/**
		 * Score-menu row 0 to 4, where row 0 means five stars.
		 */
		private int voteOption;
		/**
		 * A network request owns the message box; it also makes # return from the list screens.
		 */
		boolean requesting;
		/** Set while the CONNECTION FAILED message waits for its one RetryTimerTask. */
		Timer retryTimer;
		/**
		 * Score-menu row that shows the dot, the last score chosen.
		 */
		private int selectedScore;
		/**
		 * Switches the progress text to the vote message; cleared once the request is done.
		 */
		private boolean submittingVote;
		/**
		 * Preview image produced by PreviewRenderer when a design is shared.
		 */
		public Image preview;
		public MmsShareForm sendScreen;
		private int lastKey=0;
		private int swipeCount;
		/**
		 * Toggled by key 0 on the main screen; it changes how up, down and key releases act there.
		 */
		private boolean gridMode=false;
		/**
		 * Score from 1 to 5 sent with a vote.
		 */
		public int voteScore=0;
	/**
	 * Set by SEND TO FRIEND; paint consumes it on the next frame.
	 */
	private boolean sendPending;
	/**
	 * The chosen name matches a saved one; drawMessage shows the name-used notice unless editing.
	 */
	boolean nameTaken;
	/**
	 * Scratch reference to the design drawDesignThumb is drawing.
	 */
	private int[][] tmpDesign;
	/**
	 * Encoded design text from DesignStore, handed to the submit form.
	 */
	private StringBuffer designData;
	/**
	 * Pad cursor column moved by key releases on the main screen outside grid mode, kept within 0
	 * to 59.
	 */
	private int padX;
	/**
	 * Pad cursor row, kept within 0 to 25.
	 */
	private int padY;
	/**
	 * Set to 1 by up and down presses and reset to 0 by releases; the value 10 blocks pad moves.
	 */
	private int moveState;
	private Graphics previewGraphics;
	/**
	 * Frames the current message has been shown; most messages close after 25.
	 */
	private int messageTimer;
	/**
	 * While true, drawMessage runs each frame and keyPressed ignores every key.
	 */
	boolean showMessage;
	/**
	 * Row of the main menu, indexing mainMenu or mainMenuShort by variant.
	 */
	private int mainIndex;
	/**
	 * Row of the name menu, 0 to 3.
	 */
	private int nameIndex;
	/**
	 * Row of the design menu, 0 to 3: edit, submit, delete, close.
	 */
	private int designIndex;
	/**
	 * Selected row of the saved list, an index into the three parallel vectors.
	 */
	private int designSel;
	/**
	 * Selection-box offset in the saved list, used for the first two rows.
	 */
	private int selectOffsetY;
	/**
	 * Shift of the whole saved list, used once the selection passes row 1.
	 */
	private int listOffsetY;
	boolean nameMenuOpen;
	/**
	 * Main screen and its menus are shown; the list screens clear it every frame while their rows
	 * are scrolling.
	 */
	boolean mainMenuOpen;
	/**
	 * Main menu list is open.
	 */
	private boolean mainSubOpen;
	/**
	 * Makeup kit panel is open.
	 */
	private boolean makeupOpen;
	/**
	 * View: 0 editor with main menus, 2 saved list, 3 vote list, 5 exits on the next paint.
	 */
	int screen;
	/**
	 * Editor state: -3 loading a saved design, -2 model selection, 0 painting, 1 kit panel, 2 the
	 * Done view, 3 the preview with Back(*).
	 */
	int state;
	/**
	 * Store slot numbers, parallel to savedNames and savedDesigns.
	 */
	public Vector designIds;
	/**
	 * Main-menu slide offset, 0 when hidden and -140 when fully open.
	 */
	private int mainMenuOffset;
	/**
	 * Name-menu slide offset, 0 to -80.
	 */
	private int nameMenuOffsetY;
	/**
	 * Design-menu slide offset, 0 to -80.
	 */
	private int designMenuOffset;
	/**
	 * Main-menu highlight offset, animated toward mainIndex * 20.
	 */
	private int mainSelOffset;
	/**
	 * Per-frame step paint applies to whichever highlight or list is moving; the sign gives the
	 * direction.
	 */
	private int scrollSpeed;
	/**
	 * Design-menu highlight offset, animated toward designIndex * 20.
	 */
	private int designSelOffset;
	/**
	 * True while an animation runs; most selection keys are ignored until it stops.
	 */
	private boolean scrolling;
	public String designName;
	public String submitName;
	/**
	 * Static, so it is shared by every instance; loadSaved appends to it without clearing.
	 */
	public static Vector savedNames=new Vector();
	private boolean needName;
	private boolean noDesign;
	/**
	 * Ten slot ranks: 0 marks a free slot, and a higher rank means a later save.
	 */
	private int[] savedInfo;
	/**
	 * Parsed int[][] of each saved design; row 0 holds the face model.
	 */
	private Vector savedDesigns;
	boolean designMenuOpen;
	/**
	 * Labels in the order the Fire handler's cases expect in variant 0.
	 */
	private String[] mainMenu;
	/**
	 * Variant 1 labels; Fire rows 2 and 3 act as close and exit there.
	 */
	private String[] mainMenuShort;
	private String[] designMenu;
	private String[] scoreLabels;
	/**
	 * Top five names and scores, filled from the stored game data in the constructor.
	 */
	String[] topNames = {"", "", "", "", ""};
	int[] topScores = new int[5];
	/**
	 * Slot numbers in falling rank order.
	 */
	public int[] savedIds;
	/**
	 * Current layer 0 to 4 (eyeshadow, blush, lipstick, eyeliner, mascara), indexing icons,
	 * brushes and tabs.
	 */
	private int makeupType;
	/**
	 * Sub-mode of state: 1 in the Done view, 2 in the preview, 0 otherwise.
	 */
	private int subState;
	private Image textBg;
	private Image[] tabIdle;
	private Image[] tabSelected;
	private Image[] makeupIcons;
	private Image[] panelButtons;
	private Image[] brushIcons;
	private Image[] eyeshadowColors;
	private Image[] blushColors;
	private Image[] lipstickColors;
	private Image[] eyelinerColors;
	private Image[] mascaraColors;
	/**
	 * Index 0 is the idle undo button and index 1 the highlighted one.
	 */
	private Image[] undoButtons;
	/**
	 * List thumbnail for model 0, loaded on demand and dropped at loadStep frame 18.
	 */
	private Image faceSmall1;
	private Image faceSmall2;
	/**
	 * A value of 0 or more is a colour; -1 selects the tab row and -2 the undo row.
	 */
	private int colorIndex;
	/**
	 * Colour kept while the undo row is selected, restored by pressing up.
	 */
	private int savedColorIndex;
	/**
	 * Frames the face-loading banner has been shown.
	 */
	private int loadingTicks;
	/**
	 * Frame count of the state -3 load, passed to loadStep.
	 */
	private int loadingFrames;
		private Image faceImage;
		private Image faceShade;
		private Image faceDetail;
		private Image towelImage;
		/**
		 * Face model 0 to 2, choosing the full-size image set.
		 */
		private int faceModel;
		/**
		 * 0 draws the face; 2 shows the loading banner.
		 */
		private int faceState;
		/**
		 * 1 when the brush is shown and moved.
		 */
		private int makeupActive;
		private int brushX;
		private int brushY;
		/**
		 * 0 still, 1 to 4 up, down, left, right, 5 to 8 diagonals; keyReleased clears it.
		 */
		private int moveDir;
		/**
		 * 0 until the first Fire in the kit places the brush, 1 after.
		 */
		private int panelStep;
		private Vector eyeshadowStrokes;
		private Vector blushStrokes;
		private Vector lipstickStrokes;
		private Vector eyelinerStrokes;
		private Vector mascaraStrokes;
		private int lipstickSel;
		private int eyelinerSel;
		private int mascaraSel;
		/**
		 * 1 while each brush move also adds a stamp.
		 */
		private int applying;
		/**
		 * 0 is the full editor; 1 draws variantImage instead of the face and uses the short menu.
		 */
		public static int variant;
		public static Image variantImage;
		/**
		 * Flips each frame to nudge the model arrows.
		 */
		private boolean blinkOn;
	
	/**
	 * Performs one step of loading a saved design for editing. drawMain calls it every frame with
	 * loadingFrames while state is -3, so the steps run at fixed frame counts behind the Loading
	 * screen: 2 resets the kit and layers, 15 rebuilds the strokes from the record, 18 frees the
	 * list thumbnails and 25 enters painting. Other counts do nothing.
	 */
	private void loadStep(int step) {
		switch(step) {
		case 2:
			// A list entry can be edited before the kit was ever loaded.
			this.loadKit();
			// All five layers are left empty so frame 15 can refill them from the record alone.
			eyeshadowStrokes.removeAllElements();
			blushStrokes.removeAllElements();
			lipstickStrokes.removeAllElements();
			eyelinerStrokes.removeAllElements();
			mascaraStrokes.removeAllElements();
			mascaraSel=0;
			eyelinerSel=0;
			lipstickSel=0;
			System.out.println("editID = " + editId);
			System.out.println("------------------------");
			break;
		case 12:
			break;
		case 15:
			// Rows after the first hold x, y, layer type 0 to 4 and colour; row 0 holds the face
			// model. Rows are walked last to first, so the face loads after all strokes are
			// queued.
			byte[] design=DesignStore.loadRecord(editId);
			try{
				int[][] tmp=DesignStore.parseDesign(design);
				for(int i=tmp.length-1;i>=0;i--){
					if(i==0){
						faceModel=tmp[i][0];
						loadFace();
					}else{
						BrushStroke br=new BrushStroke();
						// A type outside 0 to 4 matches no case, so that row adds no stroke.
						switch (tmp[i][2]) {
						case 0:
							br.x=tmp[i][0];
							br.y=tmp[i][1];
							br.color=tmp[i][3];
							br.visible=true;
							eyeshadowStrokes.addElement(br);
							break;
						case 1:						
							br.x=tmp[i][0];
							br.y=tmp[i][1];
							br.color=tmp[i][3];
							br.visible=true;
							blushStrokes.addElement(br);
							break;
						case 2:
							br.x=tmp[i][0];
							br.y=tmp[i][1];
							br.color=tmp[i][3];
							br.visible=true;
							lipstickStrokes.addElement(br);
							break;
						case 3:
							br.x=tmp[i][0];
							br.y=tmp[i][1];
							br.color=tmp[i][3];
							br.visible=true;
							eyelinerStrokes.addElement(br);
							break;	
						case 4:
							br.x=tmp[i][0];
							br.y=tmp[i][1];
							br.color=tmp[i][3];
							br.visible=true;
							mascaraStrokes.addElement(br);
							break;
						}
					}
				}
				
			}catch(IOException e){
				e.printStackTrace();
			}
			
			break;
			
		case 18:
		// The thumbnails are only needed by the list; dropping them frees memory for the editor,
		// and drawDesignThumb reloads them when needed.
		if(faceSmall1!=null){
			faceSmall1=null;
		}
		if(faceSmall2!=null){
			faceSmall2=null;
		}
		System.gc();
		break;
		case 25:
			// Ends loading: drawMain then paints the edited face and its strokes in state 0.
			state = 0;
			break;
		}
	}
	
	
	/**
	 * Loads the 16 lipstick stamps, indexed by a stroke's color, and starts an empty lipstick
	 * layer.
	 */
	private void loadLipstick() {
		this.lipstickColors = new Image[16];
		for (int i = 0; i < this.lipstickColors.length; i++) {
			this.lipstickColors[i] = ImageLoader.load("/color/lipstick/" + (i+ 1 ) + ".png");
		}
		this.lipstickStrokes = new Vector();
		this.lipstickSel = 0;
	}
	
	/**
	 * Loads the 5 eyeliner stamps and starts an empty eyeliner layer.
	 */
	private void loadEyeliner() {
		this.eyelinerColors = new Image[5];
		for (int i = 0; i < this.eyelinerColors.length; i++) {
			this.eyelinerColors[i] = ImageLoader.load("/color/eyeliner/" + (i+ 1 ) + ".png");
		}
		this.eyelinerStrokes = new Vector();
		this.eyelinerSel = 0;
	}
	
	/**
	 * Loads the 8 blush stamps and starts an empty blush layer.
	 */
	private void loadBlush() {
		this.blushColors = new Image[8];
		for (int i = 0; i < this.blushColors.length; i++) {
			this.blushColors[i] = ImageLoader.load("/color/blush/" + (i+ 1 ) + ".png");
		}
		this.blushStrokes = new Vector();
	}
	
	/**
	 * Stamps the current colour at the brush into the layer picked by makeupType. Eyeshadow is
	 * stored 50 px below the brush, blush 40 px left and 20 px up, and the other layers at the
	 * brush position itself.
	 */
	private void addBrushStroke() {
		BrushStroke stroke;
		switch(this.makeupType) {
		case 0:
			stroke = new BrushStroke();
			stroke.x = this.brushX;
			stroke.y = this.brushY + 50;
			stroke.color = this.colorIndex;
			stroke.visible = true;
			this.eyeshadowStrokes.addElement(stroke);
			break;
		case 1:
			stroke = new BrushStroke();
			stroke.x = this.brushX - 40;
			stroke.y = this.brushY - 20;
			stroke.color = this.colorIndex;
			stroke.visible = true;
			this.blushStrokes.addElement(stroke);
			break;
		case 2:
			stroke = new BrushStroke();
			stroke.x = this.brushX;
			stroke.y = this.brushY;
			stroke.color = this.colorIndex;
			stroke.visible = true;
			this.lipstickStrokes.addElement(stroke);
			break;
		case 3:
			stroke = new BrushStroke();
			stroke.x = this.brushX;
			stroke.y = this.brushY;
			stroke.color = this.colorIndex;
			stroke.visible = true;
			this.eyelinerStrokes.addElement(stroke);
			break;
		case 4:
			stroke = new BrushStroke();
			stroke.x = this.brushX;
			stroke.y = this.brushY;
			// Mascara stamps come as left and right images stored in pairs, so the side of x 88
			// picks the even or odd one; black (colour 0) at x 100 gives color 1, black-r.
			if (this.brushX < 88) {
				stroke.color = this.colorIndex * 2;
			} else {
				stroke.color = this.colorIndex * 2 + 1;
			}
			stroke.visible = true;
			this.mascaraStrokes.addElement(stroke);
			break;
		}
	}
	
	/**
	 * Puts the brush at a fixed start point for the current layer and makes it active; a
	 * makeupType outside 0 to 4 leaves the position unchanged.
	 */
	private void setBrushStart() {
		switch(this.makeupType) {
		case 0:
			this.brushX = 122;
			this.brushY = 20;
			break;
		case 1:
			this.brushX = 127;
			this.brushY = 120;
			break;
		case 2:
			this.brushX = 93;
			this.brushY = 153;
			break;
		case 3:
			this.brushX = 116;
			this.brushY = 93;
			break;
		case 4:
			this.brushX = 115;
			this.brushY = 65;
			break;
		}
		this.makeupActive = 1;
	}
	
	/**
	 * Resets the editor for a new design: all layers empty, model 0, eyeshadow tab, brush off.
	 * Variant 0 reloads the default face and waits in model selection (state -2); variant 1 loads
	 * the kit and starts painting at once.
	 */
	private void initFace(int mode) {
		if (variant == 0){
		this.faceImage = null;
		this.faceImage = ImageLoader.load("/face/1.png");
		
		this.faceShade = null;
		this.faceShade = ImageLoader.load("/face/1a.png");
		
		this.faceDetail = null;
		this.faceDetail = ImageLoader.load("/face/1b.png");
		
		this.towelImage = null;
		this.towelImage = ImageLoader.load("/face/towel.png");
		}
		// Old vectors are dropped before the gc call so their strokes can be reclaimed before new
		// ones are made.
		this.eyeshadowStrokes = null;
		this.blushStrokes = null;
		this.lipstickStrokes = null;
		this.eyelinerStrokes = null;
		this.mascaraStrokes = null;
		System.gc();
		this.eyeshadowStrokes = new Vector();
		this.blushStrokes = new Vector();
		this.lipstickStrokes = new Vector();
		this.eyelinerStrokes = new Vector();
		this.mascaraStrokes = new Vector();
		
		this.makeupType = 0;
		this.faceState = 0;
		this.faceModel = 0;
		this.loadingTicks = 0;
		this.panelStep = 0;
		this.makeupActive = 0;
		this.lipstickSel = 0;
		this.eyelinerSel = 0;
		this.mascaraSel = 0;
		this.state = -2;
		if (variant == 1) {
			this.state = 0;
			this.loadKit();
		}
		System.out.println("init face...");
	}
	
	/**
	 * Loads the list thumbnail for model 0 or 1 only when it is not held yet; other values load
	 * nothing.
	 */
	private void loadSmallFace(int n) {
		switch(n) {
		case 0:
			if(this.faceSmall1==null){
				this.faceSmall1 = ImageLoader.load("/face/small/1.png");
				System.out.println("face..1");
				}
			break;
		case 1:
			if(this.faceSmall2==null){
				this.faceSmall2 = ImageLoader.load("/face/small/2.png");
				System.out.println("face..2");
			}
			break;
		}
		System.gc();
	}
	
	/**
	 * Swaps in the full-size images for faceModel 0, 1 or 2 and restarts the loading counter.
	 * Outside state -3 it also sets faceState 2, so the Loading banner covers the frames after the
	 * switch; during state -3 the black loading screen already covers them.
	 */
	private void loadFace() {
		
		if(this.state != -3){
			this.faceState = 2;
		}
		
		// Old images are released before the new ones load, so two sets are not held at once.
		this.faceImage = null;
		this.faceShade = null;
		this.faceDetail = null;
		switch(this.faceModel) {
		case 0:
			this.faceImage = ImageLoader.load("/face/1.png");
			this.faceShade = ImageLoader.load("/face/1a.png");
			this.faceDetail = ImageLoader.load("/face/1b.png");
			break;
		case 1:
			this.faceImage = ImageLoader.load("/face/2.png");
			this.faceShade = ImageLoader.load("/face/2a.png");
			this.faceDetail = ImageLoader.load("/face/2b.png");
			break;
		case 2:
				this.faceImage = ImageLoader.load("/face/4.png");
				this.faceShade = ImageLoader.load("/face/4a.png");
				this.faceDetail = ImageLoader.load("/face/4b.png");
				break;
		}
		this.loadingTicks = 0;
		System.gc();
	}
	
	/**
	 * Draws the face in faceState 0. In faceState 2 it shows Loading and switches back once the
	 * post-incremented count passes 15, on the 17th call. drawFaceMenu advances the same counter,
	 * so when both run in a frame the banner lasts about half as many frames.
	 */
	private void drawFace(Graphics g) {
		switch(this.faceState) {
		case 0:
			if (this.faceImage != null) {
				g.drawImage(this.faceImage,0,0,Graphics.TOP | Graphics.LEFT);
			}
			break;
		case 2:
			Engine.font.setStyle(2);
			Engine.font.drawString(g, "Loading",88,104,Graphics.HCENTER | Graphics.VCENTER);
			if(this.loadingTicks++ > 15) {
				this.faceState = 0;
			}
			break;
		default:
			break;
		}
	}
	

	
	/**
	 * Draws the shade overlay and, in model selection, the Select Model bar with the detail image,
	 * arrows and soft-key label; in faceState 2 it shows the model-loading banner instead.
	 */
	private void drawFaceMenu(Graphics g) 	{
		switch(this.faceState) {
		case 0:
			if (this.faceShade != null) {
				g.drawImage(this.faceShade,0,0,Graphics.TOP | Graphics.LEFT);
				if(state==-2) {
					g.drawImage(textBg,88,195,Graphics.BOTTOM | Graphics.HCENTER);
					Engine.font.setStyle(2);
					Engine.font.drawString(g, "Select Model:",88,188,Graphics.BOTTOM | Graphics.RIGHT);
					g.drawImage(this.faceDetail,93,190,Graphics.BOTTOM | Graphics.LEFT);
					g.setColor(0x4F4F4F);
					g.fillRect(0, 195, 176, 1);
					g.setColor(0x000000);
					g.fillRect(0, 196, 176, 12);
					
					// Model 0 shows only the right arrow, model 1 only the left, and any other
					// model both.
					blinkOn = !blinkOn;
					int x=0;
					if(blinkOn) {
						x=1;
					}
					if(faceModel==0){
						drawArrowRight(g,166-x,138);
					} else if (faceModel==1) {
						drawArrowLeft(g,10+x,138);
					}
					else {
						drawArrowRight(g,166-x,138);
						drawArrowLeft(g,10+x,138);
					}
					
					Engine.font.setStyle(2);
					// Anchor 36 is BOTTOM|LEFT in MIDP Graphics; 40 elsewhere is BOTTOM|RIGHT.
					Engine.font.drawString(g, "Select(*)",2,206,36);
					
				}
			}
			break;
		case 2:
			g.setColor(0x000000);
			g.fillRect(0,94,176,20);
			Engine.font.setStyle(2);
			Engine.font.drawString(g, "Loading New Model",88,104,Graphics.HCENTER | Graphics.VCENTER);
			if(loadingTicks++ > 15) {
				this.faceState = 0;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Draws a downward triangle from six one-pixel rows whose widths shrink 10, 8, 6, 4, 2, 0,
	 * each starting one pixel further right so they stay centred; the rows begin at y 200 and go
	 * down.
	 */
	private static void drawArrowDown(Graphics g,int x,int y) {
		g.setColor(0xEEEEEE);
		int tmp=10;
		for(int i =0;tmp>=0;i++) {
			
			g.drawRect(x+i,200+i,tmp,1);
			tmp-=2;
		}
	}
	
	/**
	 * Draws ten vertical strokes, the i-th 2*i px tall and centred on y 138, stepping right from
	 * x, so the tip is at x and the arrow points left.
	 */
	private static void drawArrowLeft(Graphics g,int x,int y) {
		g.setColor(0xEEEEEE);
		for(int i=0;i<10;i++){
			g.drawRect(x+i, 138-i, 1, i*2);
		}
	}
	/**
	 * Mirror image of drawArrowLeft: an arrow pointing right, drawn leftward from x.
	 */
	private static void drawArrowRight(Graphics g,int x,int y) {
		g.setColor(0xEEEEEE);
		for(int i=0;i<10;i++){
			g.drawRect(x-i, 138-i, 1, i*2);
		}
	}
	
	/**
	 * Builds the menu labels, reads the stored game data and loads the saved-design list; images
	 * come later from loadImages.
	 */
	public MakeupPage() {
		mainMenuOpen=true;
		mainSubOpen=false;
		makeupOpen=false;
		designIds=new Vector();
		savedInfo=new int[10];
		savedDesigns=new Vector();
		mainMenu=new String[]{"CONTINUE","NEW MAKEUP","MY MAKEUP","POPULAR MAKEUP","SEND TO FRIEND","CLOSE MENU","EXIT"};
		mainMenuShort=new String[]{"CONTINUE","NEW MAKEUP","CLOSE MENU","EXIT"};
		designMenu=new String[]{"EDIT","SUBMIT","DELETE","CLOSE MENU"};
		scoreLabels=new String[]{"5","4","3","2","1"};
		
		this.makeupType = 0;
		this.subState = 0;
		this.loadingTicks = 0;
		this.loadingFrames = 0;
	

		DesignStore.loadGameData();
				// five name/score pairs, then the user's name, e-mail and code
				if(DesignStore.gameData!=null&&!DesignStore.gameData.equals("")){
					try {
						// A missing marker makes indexOf return -1 and substring throw; the catch
						// leaves the fields before it filled and the rest at their defaults.
						topNames[0]=DesignStore.gameData.substring(0,DesignStore.gameData.indexOf('@'));
						topScores[0]=Integer.parseInt(DesignStore.gameData.substring(DesignStore.gameData.indexOf('@')+1,DesignStore.gameData.indexOf('/')));
						topNames[1]=DesignStore.gameData.substring(DesignStore.gameData.indexOf('/')+1,DesignStore.gameData.indexOf('*'));
						topScores[1]=Integer.parseInt(DesignStore.gameData.substring(DesignStore.gameData.indexOf('*')+1,DesignStore.gameData.indexOf('~')));
						topNames[2]=DesignStore.gameData.substring(DesignStore.gameData.indexOf('~')+1,DesignStore.gameData.indexOf('^'));
						topScores[2]=Integer.parseInt(DesignStore.gameData.substring(DesignStore.gameData.indexOf('^')+1,DesignStore.gameData.indexOf('(')));
						topNames[3]=DesignStore.gameData.substring(DesignStore.gameData.indexOf('(')+1,DesignStore.gameData.indexOf(')'));
						topScores[3]=Integer.parseInt(DesignStore.gameData.substring(DesignStore.gameData.indexOf(')')+1,DesignStore.gameData.indexOf('!')));
						topNames[4]=DesignStore.gameData.substring(DesignStore.gameData.indexOf('!')+1,DesignStore.gameData.indexOf('#'));
						topScores[4]=Integer.parseInt(DesignStore.gameData.substring(DesignStore.gameData.indexOf('#')+1,DesignStore.gameData.indexOf('%')));
						Engine.userName=DesignStore.gameData.substring(DesignStore.gameData.indexOf('%')+1,DesignStore.gameData.indexOf('&'));
						Engine.userEmail=DesignStore.gameData.substring(DesignStore.gameData.indexOf('&')+1,DesignStore.gameData.indexOf('$'));
						
						Engine.userCode=DesignStore.gameData.substring(DesignStore.gameData.indexOf('$')+1,DesignStore.gameData.indexOf('+'));	
						System.out.println("gameData:"+DesignStore.gameData);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			
			loadSaved();
	}
	
	
	/**
	 * Opens the store and reads the ten slot ranks. When any slot is used, it appends each
	 * design's parsed data, name and slot number to savedDesigns, savedNames and designIds in
	 * falling rank order. It only appends, so callers clear the three vectors first.
	 */
	private void loadSaved(){
					
					DesignStore.openStore();
					savedInfo=DesignStore.loadSavedInfo();
					if(designCount()>0){
						String[] storedNames=DesignStore.loadNames();
						// With ranks [1,0,2,0,...] savedIds begins 2, 0, followed by the free
						// slots.
						savedIds=sortedIndexes(savedInfo);
						System.out.print("savedInfoIndex=");
						for(int i=0;i<savedIds.length;i++){
							System.out.print(savedIds[i]+",");
						}
						// allocSlot and rankSaved keep ranks as 1..n, so the largest rank equals
						// the number of used slots and bounds the loop over savedIds.
						int maxId=maxValue(savedInfo);
						int[][] tmp2=null;
						for(int i=0;i<maxId;i++)
						{
							byte[] tmp3=DesignStore.loadRecord(savedIds[i]);
							try {
									tmp2=DesignStore.parseDesign(tmp3);
							} catch (Exception e) {
								e.printStackTrace();
							}
						
							if(tmp2!=null){
							// Each design's thumbnail is loaded here, so the list can draw it at
							// once.
							loadSmallFace(tmp2[0][0]);
							savedDesigns.addElement(tmp2);
							System.out.println("tmp=" + storedNames[savedIds[i]]);
							savedNames.addElement(storedNames[savedIds[i]]);
							designIds.addElement(new Integer(savedIds[i]));
							}
						}
						
					}
					System.out.print("savedInfo=");
					for(int i=0;i<savedInfo.length;i++){
						System.out.print(savedInfo[i]+",");
					}
				
	}

	/**
	 * Loads every makeup icon, brush and colour palette; drawing strokes and the kit depends on it.
	 */
	private void loadKit() {
		this.makeupIcons = new Image[5];
		this.makeupIcons[0] = ImageLoader.load("/makeup/eyeshadow.png");
		this.makeupIcons[1] = ImageLoader.load("/makeup/blush.png");
		this.makeupIcons[2] = ImageLoader.load("/makeup/lipstick.png");
		this.makeupIcons[3] = ImageLoader.load("/makeup/eyeliner.png");
		this.makeupIcons[4] = ImageLoader.load("/makeup/mascara.png");

		this.brushIcons = new Image[5];
		this.brushIcons[0] = ImageLoader.load("/makeup/eyeshadow_brush.png");
		this.brushIcons[1] = ImageLoader.load("/makeup/blush-brush.png");
		this.brushIcons[2] = ImageLoader.load("/makeup/lipstick-brush.png");
		this.brushIcons[3] = ImageLoader.load("/makeup/eyeliner-brush.png");
		this.brushIcons[4] = ImageLoader.load("/makeup/mascara-brush.png");


		// The palette sizes here (14, 8, 16, 5, and 3 mascara colours as left/right pairs) are the
		// moduli keyPressed uses to cycle colorIndex; changing one needs the other.
		this.eyeshadowColors = new Image[14];
		for (int i = 0; i < this.eyeshadowColors.length; i++) {
			this.eyeshadowColors[i] = ImageLoader.load("/color/eyeshadow/" + (i+ 1 ) + ".png");
		}

		// Each palette load also replaces its stroke vector, so calling loadKit discards any
		// painted strokes.
		this.eyeshadowStrokes = new Vector();

		this.loadBlush();
		this.loadLipstick();
		this.loadEyeliner();
		this.mascaraColors = new Image[6];
		this.mascaraColors[0] = ImageLoader.load("/color/mascara/black-l.png");
		this.mascaraColors[1] = ImageLoader.load("/color/mascara/black-r.png");
		this.mascaraColors[2] = ImageLoader.load("/color/mascara/blue-l.png");
		this.mascaraColors[3] = ImageLoader.load("/color/mascara/blue-r.png");
		this.mascaraColors[4] = ImageLoader.load("/color/mascara/brown-l.png");
		this.mascaraColors[5] = ImageLoader.load("/color/mascara/brown-r.png");
		this.mascaraStrokes = new Vector();
		this.mascaraSel = 0;
	}

	/**
	 * Opens the saved-design list, or the NO DESIGN message when none is saved.
	 */
	public final void openSaved() {
		if (this.designCount() > 0) {
			// The vectors are rebuilt from the store each time, so the list matches the stored
			// slots and ranks.
			savedNames.removeAllElements();
			savedDesigns.removeAllElements();
			designIds.removeAllElements();
			loadSaved();

			// Scroll and selection restart at the top; while the design menu is shut, paint's list
			// branch closes the main menus as the rows scroll.
			screen = 2;
			this.designMenuOpen = false;
			this.designSel = 0;
			this.designMenuOffset = 0;
			this.selectOffsetY = 0;
			this.listOffsetY = 0;
			this.nameMenuOpen = false;
			this.mainSubOpen = false;
			isEdit=false;
		} else if (this.designCount() == 0) {
			this.showMessage = true;
			noDesign = true;
		} else {
			mainMenuOffset = 0;
			nameMenuOffsetY = 0;
		}
	}
 /**
  * Loads the panel, tab, button and list images into fields and ButtonImages, then calls initFace,
  * so a new design starts from model selection in variant 0.
  */
 public final void loadImages() {
			ImageLoader.load("/panel/color_on.png");
			ImageLoader.load("/panel/p_color.png");
			ImageLoader.load("/panel/p_design.png");
			ImageLoader.load("/panel/p_shape.png");
			System.gc();
			this.panelButtons = new Image[2];
			this.panelButtons[0] = ImageLoader.load("/panel/btn0.png");
			this.panelButtons[1] = ImageLoader.load("/panel/btn1.png");
			this.undoButtons = new Image[2];
			this.undoButtons[0] = ImageLoader.load("/panel/undo2.png");
			this.undoButtons[1] = ImageLoader.load("/panel/undo1.png");
			ButtonImages.button = ImageLoader.load("/btn/1.png");
			ButtonImages.buttonSelected = ImageLoader.load("/btn/2.png");
			ButtonImages.designFrame = ImageLoader.load("/btn/3.png");
			ButtonImages.arrowDown = ImageLoader.load("/btn/arr_d.png");
			ButtonImages.arrowRight = ImageLoader.load("/btn/arr_r.png");
			ButtonImages.dot = ImageLoader.load("/btn/dot.png");
			ButtonImages.starEmpty = ImageLoader.load("/btn/star0.png");
			ButtonImages.starFull = ImageLoader.load("/btn/star1.png");
			ButtonImages.top0 = ImageLoader.load("/btn_top0.png");
			ButtonImages.top1 = ImageLoader.load("/btn_top1.png");
			ButtonImages.latest0 = ImageLoader.load("/btn_latest0.png");
			ButtonImages.latest1 = ImageLoader.load("/btn_latest1.png");
			ButtonImages.myDesign0 = ImageLoader.load("/btn_mydesign0.png");
			ButtonImages.myDesign1 = ImageLoader.load("/btn_mydesign1.png");
			ButtonImages.selector = ImageLoader.load("/sel.png");
			this.textBg = ImageLoader.load("/panel/txt-bg.png");
			this.tabSelected = new Image[5];
			for (int i = 0; i < this.tabSelected.length; i++) {
				this.tabSelected[i] = ImageLoader.load("/panel/t0" + (i + 1) + ".png");
			}
			this.tabIdle = new Image[5];
			for (int i = 0; i < this.tabSelected.length; i++) {
				this.tabIdle[i] = ImageLoader.load("/panel/t" + (i + 1) + ".png");
			}
			this.initFace(1);		
			this.panelStep = 0;
	}

 /**
  * Turns one key press into changes of state, screen and menu fields; drawing happens on the next
  * paint. Cases check the outer views (network request, list screens) before the inner ones
  * (brush), and many branches return early so a key acts on one layer only.
  */
 public final void keyPressed(int key) {
	 int action = -999;
	 if(!showMessage)
	 {
		 // While a message box is up the action stays -999, which no case matches, so every key
		 // waits until drawMessage clears showMessage.
		 action = InputMapper.map(Engine.canvas.getGameAction(key), key);
	 }
	 
		 switch (action) {
		// Soft key -7 and # act as Done/Back: they leave the request view or list screens, move
		// painting to the Done view, or toggle the name menu.
		case -7:
		case Canvas.KEY_POUND:
			System.out.println("right MyMenuPage = "+state);
			// After a request, # on the saved list or on a finished vote list returns to the main
			// screen; requesting is cleared in every case.
			if(this.requesting) {
				if(this.mainMenuOpen) {
					this.nameMenuOpen=!this.nameMenuOpen;
				}	
				if(this.nameMenuOpen) {
					this.mainSubOpen=false;
				}
				if(screen ==2 ||(screen==3 && ScoreRequest.done)) {
					this.mainMenuOpen=true;
					this.nameMenuOpen=false;
					this.mainSubOpen=false;
					this.mainMenuOffset=0;
					this.screen=0;
					this.requesting=false;
					this.messageTimer=0;
				}
				requesting=false;
				return;
			}
			if (this.state == 2 && variant == 1) {
				return;
			}
			// In painting, # opens the Done view (state 2, subState 1) and hides the brush.
			if (this.state == 0) {
				if (this.subState == 0) {
					this.subState = 1;
					this.state = 2;
					if (this.makeupActive == 1) {
						this.makeupActive = 0;
					}
					return;
				}
			} else if (this.state == 3) {
				return;
			} else if (this.state == -2) {
				if (this.subState == 0) {
					if (this.makeupActive == 1) {
						this.makeupActive = 0;
					}
					return;
				}
			} else if (this.state == 1) { return; }
			if (this.makeupActive == 1) {
				this.makeupActive = 0;
			}
			// From the Done view, # toggles the name menu (name, submit, save, close) and closes
			// the main menu list.
			if (this.mainMenuOpen) {
				this.nameMenuOpen = !nameMenuOpen;
			}
			if (this.nameMenuOpen) {
				this.mainSubOpen = false;
			}
			if(screen ==2 ||(screen==3 && ScoreRequest.done)) {
				mainMenuOpen=true;
				nameMenuOpen=false;
				mainSubOpen=false;
				mainMenuOffset=0;
				screen=0;
				requesting=false;
				messageTimer=0;
				return;
			}
		break;
		case -6:
		// Soft key -6 and * toggle the vote menu, leave model selection, switch the preview on and
		// off, or toggle the main or design menu.
		case Canvas.KEY_STAR:
			System.out.println("left MyMenuPage = "+state);
			if (screen == 3 && !scrolling && ScoreRequest.done && listMode!=2) {
				 voteMenuOpen=!voteMenuOpen;
				 requesting=true;
				 return;
			}
			// Leaving model selection loads the makeup kit, then starts editing in state 0.
			if (this.state == -2) {
				this.loadKit();
					this.state = 0;
				return;
			}
			// * in painting opens the preview (state 3, subState 2); * in the preview returns to
			// painting.
			if (this.state == 0) {
				if (this.subState == 0) {
					this.subState = 2;
					this.state = 3;
					if (this.makeupActive == 1) {
						this.makeupActive = 0;
					}
					return;
				}
			} else if (this.state == 3) {
				if (this.subState == 2) {
					this.subState = 0;
					this.state = 0;
					return;
				}
			} else if (this.state == -2) {
				if (this.subState == 0) {
					if (this.makeupActive == 1) {
						this.makeupActive = 0;
					}
					return;
				}
			} else if (this.state == 1) { return; }
			if (this.makeupActive == 1) {
				this.makeupActive = 0;
			}
			if(variant==0)
			{
				if (this.mainMenuOpen) {
					this.mainSubOpen = !mainSubOpen;
				}

				if (this.mainSubOpen) {
					this.nameMenuOpen = false;
				}
				if (this.screen == 2 && !scrolling){
					this.designMenuOpen = !designMenuOpen;
				}
				if (screen == 3 && !scrolling && ScoreRequest.done && listMode!=2) {
					voteMenuOpen=!voteMenuOpen;
				}
			}
			else if(variant==1)
			{
				
				if (this.mainMenuOpen) {
					this.mainSubOpen = !mainSubOpen;
				}
				if (this.mainSubOpen) {
					this.nameMenuOpen = false;
				}
			}
			System.out.println("kklkl");
			return;
		case -5:
		case Canvas.FIRE:
		case Canvas.KEY_NUM5: {
			int gotoScreen = 0;
			// Selects a main-menu row. Variant 1 lists only CONTINUE, NEW MAKEUP, CLOSE MENU and
			// EXIT, so its rows 2 and 3 close the menu and exit, matching mainMenuShort.
			if (this.mainMenuOpen && this.mainSubOpen) {
					switch (this.mainIndex) {
					case 0:
						if (this.mainMenuOpen) {
							this.mainSubOpen = !mainSubOpen;
						}
		
						if (this.mainSubOpen) {
							this.nameMenuOpen = false;
						}
						// gotoScreen 2 only plays a sound and returns after the switch.
						gotoScreen = 2;
						mainSubOpen = false;
						break;
					case 1:
						// NEW MAKEUP clears the name and the edit and submit flags and resets the
						// face; gotoScreen 1 then hands control to the main page.
						this.designName = "";
						this.nameTaken = false;
						this.isEdit=false;
						this.isSubmitted=false;
						initFace(1);
						gotoScreen = 1;
						this.subState = 0;
						mainSubOpen = false;
						break;
					case 2:
						if(variant==0)
						{
						this.openSaved();
							
						}
						else
						{
							 if (this.mainMenuOpen) {
									this.mainSubOpen = !mainSubOpen;
								}

								if (this.mainSubOpen) {
									this.nameMenuOpen = false;
								}
								gotoScreen = 2;
								mainSubOpen = false;
						}
						break;
					case 3:
						if(variant==0)
						{
						new ScoreRequest("http://scores.example/rdscore/getscore.asp");
						// Starts the top-list download; drawMessage shows progress and opens
						// screen 3 once ScoreRequest.done and requestOk are set.
						this.requesting = true;
						this.showMessage = true;
						this.nameTaken=false;
						listMode = 0;
						}
						else
						{
							screen=5;
						}
						break;
					case 4:
						if(variant==0)
						{
							// paint renders the preview and opens the share form on its next
							// frame.
							this.sendPending=true;
						}
						else
						{
							screen=5;
						}
						break;
					case 5:
						if (this.mainMenuOpen) {
							this.mainSubOpen = !mainSubOpen;
						}

						if (this.mainSubOpen) {
							this.nameMenuOpen = false;
						}
						gotoScreen = 2;
						mainSubOpen = false;
						break;
					case 6:
						// Setting screen 5 makes the next paint call notifyDestroyed.
						screen=5;
						break;
					default:
						screen = 0;
						break;
					}
	
			} 
			
			// Name-menu rows: 0 name, 1 submit, 2 save to folder, 3 close, matching the labels
			// paint draws.
			if (this.mainMenuOpen && this.nameMenuOpen) {
				switch(this.nameIndex) {
				case 0:
					new NewDesignAction();
					break;
				case 1:
					this.isSubmitted=false;
					// An empty name shows the PLEASE ENTER message instead of submitting.
					if((this.designName==null)||(this.designName.equals(""))){
						this.showMessage = true;
						this.needName = true;
						break;
					}else{
						// The design is saved first so it keeps a slot; then the encoded data goes
						// to a new DesignStore screen, which replaces this canvas on the display.
						this.saveDesign();
						Engine.instance.designStore=new DesignStore();
						Engine.instance.designStore.data=designData;
						System.out.println("iData = "+designData);
						submitName=designName;
						Engine.display.setCurrent(Engine.instance.designStore);
						
						break;
					}
				case 2:
					String tmp="";
					// SAVE TO FOLDER writes nothing here: it sets showMessage, and drawMessage
					// calls saveDesign after its progress bar. This block decides which slot that
					// call will use.
					this.saveAgain=false;
					if((this.designName==null)||(this.designName.equals(""))){
						this.showMessage = true;
						this.needName = true;
					}else{
						this.nameTaken = false;
						// A match with a saved name outside editing makes the save overwrite that
						// design's slot through saveAgain; with no match, allocSlot picks a new
						// slot.
						if(savedNames.size()!=0){
							Enumeration e = savedNames.elements();
							while (e.hasMoreElements()) {
								tmp=(String)e.nextElement();
								this.showMessage = true;
								System.out.println("name=" + tmp);
								if(tmp.equals(this.designName)){
									this.nameTaken = true;
									break;
								}
							}
						}
						if(this.nameTaken==false){
							this.showMessage = true;
							this.isSubmitted=false;
							this.isEdit=false;
							System.out.println("designName="+this.designName);
						}else {
							System.out.println(":::>issub=" + isSubmitted);
							if(!isEdit && !isSubmitted){
								// savedNames and designIds are kept side by side, so the same
								// index picks this name's slot.
								int index=savedNames.indexOf(tmp);
								this.editId=((Integer)designIds.elementAt(index)).intValue();
								this.saveAgain=true;
							}else{
								this.showMessage = true;
								System.out.println("edit saved");
									
							}
							
						}
						this.needName = false;
					}
					break;
				case 3:
					this.nameMenuOpen = false;
					break;
				}
			}
			if (this.mainMenuOpen == false && this.screen == 2 && this.designMenuOpen) {
				// EDIT stores the slot and name; state -3 then runs loadStep over the next 25
				// frames to rebuild the design.
				if (this.designIndex == 0 && designCount() > 0) {
					System.out.println("edit....");
					String name=(String) savedNames.elementAt(designSel);
					this.designName = name;
					this.isEdit=true;
					
					this.subState = 0;
					editId=((Integer)designIds.elementAt(designSel)).intValue();
					System.out.println("editID="+editId);
					System.out.println("name="+name);
					this.state = -3;
					this.loadingFrames = 0;
					this.mainMenuOpen = true;
					this.screen = 0;
				}
				if (this.designIndex == 1 && designCount() > 0) {
					// SUBMIT from the list reloads the vectors so designSel points at stored data,
					// encodes that design and shows the submit form.
					Engine.instance.designStore=new DesignStore();
					savedNames.removeAllElements();
					savedDesigns.removeAllElements();
					designIds.removeAllElements();
					loadSaved();
					designData=DesignStore.encodeDesign((int[][])savedDesigns.elementAt(designSel));
					Engine.data=(int[][])savedDesigns.elementAt(designSel);
					submitName=(String)savedNames.elementAt(designSel);
					Engine.instance.designStore.data=designData;
					
					System.out.println("iData====" + Engine.instance.designStore.data);
					System.out.println("MainEngine.data=" + Engine.data);
					System.out.println("submitDesignName=" + submitName);
					Engine.display.setCurrent(Engine.instance.designStore);
				}
				if (this.designIndex == 2 && designCount() > 0) {
					// DELETE removes the row from all three vectors, frees its rank and renumbers
					// the rest with rankSaved, then saves the ranks and a blank name for the slot.
					savedDesigns.removeElementAt(designSel);
					savedNames.removeElementAt(designSel);
					int deleteIndx=((Integer)designIds.elementAt(designSel)).intValue();
					int dcount=designCount();
					savedInfo[deleteIndx] = 0;
					System.out.print("savedInfo0=");
					for(int i=0;i<savedInfo.length;i++){
						System.out.print(savedInfo[i]+",");
					}
					savedInfo=rankSaved(savedInfo);
					System.out.print("savedInfo1=");
					for(int i=0;i<savedInfo.length;i++){
						System.out.print(savedInfo[i]+",");
					}
					DesignStore.saveInfo(savedInfo);
					
					DesignStore.saveName("",deleteIndx);
					System.out.println("deleteIndx="+deleteIndx);
					designIds.removeElementAt(designSel);
					// When the last entry was deleted, the selection moves up one row. With more
					// than 2 designs the list shifts down 70 px; otherwise the selection box moves
					// up 70 px.
					if((dcount>1)&&(designSel==dcount-1)){
						designSel=designCount()-1;
						if(dcount>2){
							listOffsetY+=70;
						}else{
							selectOffsetY-=70;
						}
					}
				}
				if (this.designIndex == 3 && designCount() > 0) {
					designMenuOpen = false;
				}
			}
			
			if(mainMenuOpen==false&&screen==3&&this.voteMenuOpen)
			{
				// Menu row 0 is five stars and row 4 is one star; selectedScore keeps the row for
				// the dot.
				switch (voteOption) {
				case 0:
					voteScore=5;
					selectedScore=0;	
					sendVote();
					break;
				case 1:
					voteScore=4;
					selectedScore=1;
					sendVote();					
					break;
				case 2:
					voteScore=3;
					selectedScore=2;
					sendVote();
					break;
				case 3:
					voteScore=2;
					selectedScore=3;
					sendVote();
					break;
				case 4:
					voteScore=1;
					selectedScore=4;
					sendVote();
					break;
				}
			}
			if (gotoScreen == 1) {
				// changeState(198) and enterGame pass control to the main page, so this handler
				// stops here.
				AudioPlayer.play();
				Engine.mainPage.changeState(198);
				panelStep = 0;
				InputMapper.enterGame(Engine.mainPage, false, false, false);
				return;
			} else if (gotoScreen == 2) {
				if (Engine.settings.soundOn) AudioPlayer.play();
				return;
			} else if (this.state == -1) {
				this.state = 0;
				return;
			} else if (this.state == 1) {
				// In the kit, Fire on the undo row (colorIndex -2) empties the current layer only.
				if (this.makeupOpen == true && this.colorIndex == -2) {
					switch(this.makeupType) {
					case 0:
						this.eyeshadowStrokes.removeAllElements();
						break;
					case 1:
						this.blushStrokes.removeAllElements();
						break;
					case 2:
						this.lipstickStrokes.removeAllElements();
						break;
					case 3:
						this.eyelinerStrokes.removeAllElements();
						break;
					case 4:
						this.mascaraStrokes.removeAllElements();
						break;
					}
					return;
				}
				// The first Fire in the kit places the brush at its start point and returns to
				// painting; later ones only return.
				if (this.panelStep == 0) {
					this.setBrushStart();
					this.state = 0;
					this.panelStep = 1;
					this.makeupOpen = false;
				} else if (this.panelStep == 1) {
					this.state = 0;
				}
			} else if (this.state == 0) {
				// Fire while painting starts or stops stamping; on the tab row (colorIndex -1) it
				// does nothing.
				if (this.colorIndex != -1) {
					if (this.makeupActive == 1) {
						if (this.applying == 1) {
							this.applying = 0;
						} else if (this.applying == 0) {
							this.applying = 1;
						}
					}
				}
			}
		break;
		}
		case -4:
		case Canvas.RIGHT:
		case Canvas.KEY_NUM6:
			// Keys 6, 4, 2 and 9 on name-menu row 0 construct NewDesignAction, as Fire does.
			if (this.mainMenuOpen && this.nameMenuOpen && action == Canvas.KEY_NUM6) {
				switch (nameIndex) {
				case 0:
					new NewDesignAction();
					break;
				}
			}
			
			if(this.mainMenuOpen==false&&this.voteMenuOpen==false&&screen==3&&ScoreRequest.done){
				
				// Right on the vote list cycles the lists 0, 1, 2, 0 and downloads again.
				listMode=(listMode<2)?listMode+1:0;
			
				fetchScores();
			}
			if (this.state == -2) {
				// The arrow keys reach models 0 and 1 only.
				if (this.faceModel + 1 <= 1) {
					this.faceModel += 1;
					this.loadFace();
				}
				break;
			}
			
			if (this.state == 1) {
				if(this.makeupOpen) {
					// colorIndex -1 means the tab row, so right changes the layer; otherwise it
					// cycles the colour within the layer's palette size.
					if(this.colorIndex == -1) {
						this.makeupType = (this.makeupType + 1) % 5;
						this.setBrushStart();
						return;
					} else {
						switch (this.makeupType) {
						case 0:
							// Java's remainder keeps the sign, so from the undo row (-2) right
							// gives -1 and selects the tab row.
							this.colorIndex = (this.colorIndex + 1) % 14;
							break;
						case 1:
							this.colorIndex = (this.colorIndex + 1) % 8;
							break;
						case 2:
							this.colorIndex = (this.colorIndex + 1) % 16;
							break;
						case 3:
							this.colorIndex = (this.colorIndex + 1) % 5;
							break;
						case 4:
							this.colorIndex = (this.colorIndex + 1) % 3;
							break;
						}
					}
				}
				break;
			}
			
			if (this.state == 0 && this.makeupActive == 1) {
				// moveDir stays set until keyReleased, so drawMain moves the brush 2 px each frame
				// while the key is held.
				this.moveDir = 4;
			}
		break;
		case -3:
		case Canvas.LEFT:
		case Canvas.KEY_NUM4:
			if (this.mainMenuOpen && this.nameMenuOpen && action == Canvas.KEY_NUM4) {
				switch (nameIndex) {
				case 0:
					new NewDesignAction();
					break;
				}
			}
			if(this.mainMenuOpen==false&&this.voteMenuOpen==false&&screen==3&&ScoreRequest.done){
				
				// Left cycles the lists backwards, so list 0 goes to 2.
				listMode=(listMode>0)?listMode-1:2;
							
				fetchScores();
				
			}
			if (this.state == -2) {
				if (this.faceModel - 1 >= 0) {
					this.faceModel -= 1;
					this.loadFace();
				}
				break;
			}
			if (this.state == 1) {
				if(this.makeupOpen) {
					if(this.colorIndex == -1) {
						this.makeupType = (this.makeupType - 1 < 0) ? 4 : this.makeupType - 1;
						this.setBrushStart();
						return;
					} else {
						switch (this.makeupType) {
						case 0:
							// From the undo row -3 is below zero, so left wraps to the last
							// colour, 13 for eyeshadow.
							this.colorIndex = (this.colorIndex - 1 < 0) ? 13 : this.colorIndex - 1;
							break;
						case 1:
							this.colorIndex = (this.colorIndex - 1 < 0) ? 7 : this.colorIndex - 1;
							break;
						case 2:
							this.colorIndex = (this.colorIndex - 1 < 0) ? 15 : this.colorIndex - 1;
							break;
						case 3:
							this.colorIndex = (this.colorIndex - 1 < 0) ? 4 : this.colorIndex - 1;
							break;
						case 4:
							this.colorIndex = (this.colorIndex - 1 < 0) ? 2 : this.colorIndex - 1;
							break;
						}
					}
				}
				break;
			}
			if (this.state == 0 && this.makeupActive == 1) {
				this.moveDir = 3;
			}
		break;
		 case -2:
		 case Canvas.DOWN:
		 case Canvas.KEY_NUM8:
			 	// Down moves the selection of whatever is open; each branch sets scrollSpeed for
			 	// paint's animation and is blocked while scrolling.
			 	if (!mainMenuOpen && this.screen == 2 && !scrolling && designMenuOpen) {
					designIndex = designIndex < designMenu.length - 1 ? designIndex + 1
							: designIndex;
					scrollSpeed = 10;
					
				}
			 	if (!mainMenuOpen && this.screen == 3 && !scrolling && voteMenuOpen) {
			 		voteOption = voteOption < scoreLabels.length - 1 ? voteOption + 1
							: voteOption;
			 		scrollSpeed = 10;
			 	}
				if (this.mainSubOpen && !scrolling) {
					
					// The row limit follows the menu the variant draws: 7 rows in variant 0, 4 in
					// variant 1.
					if(variant==0)
					{
						mainIndex = mainIndex < mainMenu.length - 1 ? mainIndex + 1
								: mainIndex;
					}
					else
					{
						mainIndex = mainIndex < mainMenuShort.length - 1 ? mainIndex + 1
								: mainIndex;
					}
					scrollSpeed = 10;
					
				}
				if (this.nameMenuOpen && !scrolling) {
					nameIndex = nameIndex < 3 ? nameIndex + 1 : nameIndex;
					scrollSpeed = 10;
					
				}
				if (this.mainMenuOpen && !this.mainSubOpen && !nameMenuOpen) {
					if(!gridMode) {
						moveState = 1;
					} else {
						if(swipeArmed) {
							swipeCount=0;
							swipeArmed=false;
						}
					}
				}
				if (screen == 2 && !this.designMenuOpen && !scrolling) {
					// A speed of 14 is the list's per-frame step toward its 70 px rows.
					designSel = designSel < designCount() - 1 ? designSel + 1 : designSel;
					scrollSpeed = 14;
					
				}
				if (screen == 3 && !this.voteMenuOpen && !scrolling && ScoreRequest.done) {
					voteIndex = voteIndex < this.voteList.size() - 1 ? voteIndex + 1 : voteIndex;
					scrollSpeed = 14;
					// Leaving the header tabs returns to row 0 rather than row 1.
					if(showTop) {
						voteIndex=0;
						showTop=false;
					}
				}
				// In the kit, down goes from the tabs to the colours, then from the colours to the
				// undo row, keeping the colour in savedColorIndex for the way back.
				if (this.state == 1 && this.makeupOpen) {
					if (this.colorIndex == -1) {
						this.colorIndex = 0;
					} else {
						this.savedColorIndex = this.colorIndex;
						this.colorIndex = -2;
					}
				} else if (this.state == 0 && this.makeupActive == 1) {
					this.moveDir = 2;
				} 
				System.out.println("myDesignIndex = " +designSel);
			return;
		
			case -1:
			case Canvas.UP:
			case Canvas.KEY_NUM2:
				if (this.mainMenuOpen && this.nameMenuOpen && action == Canvas.KEY_NUM2) {
					switch (nameIndex) {
					case 0:
						new NewDesignAction();
						break;
					}
				}
				 if (!mainMenuOpen && this.screen == 2 && !scrolling && designMenuOpen) {
						designIndex = designIndex > 0 ? designIndex - 1 : 0;
						scrollSpeed = -10;
						
					}
				 if (!mainMenuOpen && this.screen == 3 && !scrolling && voteMenuOpen) {
				 		voteOption = voteOption > 0 ? voteOption - 1 : 0;
				 		scrollSpeed = -10;
				 	}
				if (this.mainSubOpen && !scrolling) {
					mainIndex = mainIndex > 0 ? mainIndex - 1 : 0;
					scrollSpeed = -10;
				}
				if (this.nameMenuOpen && !scrolling) {
					nameIndex = nameIndex > 0 ? nameIndex - 1 : 0;
					scrollSpeed = -10;
				}
				
				if (this.mainMenuOpen && !this.mainSubOpen && !nameMenuOpen) {
					if(!gridMode) {
						moveState = 1;
					} else {
						if(swipeCount==0) {
							swipeArmed=true;
						}
					}
					
				}
				if (screen == 2 && !this.designMenuOpen && !scrolling) {
					designSel = designSel > 0 ? designSel - 1 : 0;
					scrollSpeed = -14;
					
				}
				if (screen == 3 && !this.voteMenuOpen && !scrolling && ScoreRequest.done) {
					// Up on row 0 moves the highlight to the header tabs.
					if(voteIndex == 0) {
						System.out.println("showtop ");
						showTop = true; 
					}
					voteIndex = voteIndex > 0 ? voteIndex - 1 : 0;
					scrollSpeed = -14;
				}
				// Up from the undo row restores the saved colour; from the colours it returns to
				// the tab row.
				if (this.state == 1 && this.makeupOpen) {
					if(this.colorIndex == -2) {
						this.colorIndex = this.savedColorIndex;
					} else {
						this.colorIndex = -1;
					}
				} else if (this.state == 0 && this.makeupActive == 1) {
					this.moveDir = 1;
				} 
				System.out.println("myDesignIndex = " +designSel);
		return;
			// Key 0 stops stamping and toggles the kit. It is ignored in the Done and preview
			// views; in model selection and state -1 it only toggles gridMode.
			case Canvas.KEY_NUM0:
				 
				 if (this.applying == 1) {
					 this.applying = 0;
				 }
				if (this.state == 3 || this.state == 2) { return; }
				this.mainSubOpen = false;
				this.nameMenuOpen = false;
				if (this.mainMenuOpen && !this.nameMenuOpen && !this.mainSubOpen) {
					gridMode = !gridMode;
				}
				if (this.state == -1 || this.state == -2) { break; }
				this.makeupOpen = !makeupOpen;
				// Opening the kit starts on the tab row with the first layer and the brush at its
				// start point.
				if (this.makeupOpen) {
					this.state = 1;
					this.makeupType = 0;
					this.colorIndex = -1;
					this.setBrushStart();
				} else {
					System.out.println("MyMenuPage ="+state);
					// Closing the kit while the brush is active returns to painting with the brush
					// hidden; from any other state it reopens the kit on colour 0.
					if (this.makeupActive == 1) {
						if(this.state == 1) {
							this.state = 0;
							this.makeupActive = 0;
							this.panelStep = 0;
							this.makeupOpen = false;
							
							break;
						} else {
							this.state = 1;
							this.makeupType = 0;
							this.colorIndex = 0;
							this.setBrushStart();
							this.makeupOpen = true;
						break;
						}
					} else {
						
						this.state = 0;
						this.makeupActive = 0;
						this.panelStep = 0;
						System.out.println("shaowb222222");
						break;
					}
					
				}
				break;
		case Canvas.KEY_NUM1:
			// Keys 1, 3 and 7 jump straight to the top, latest and own lists; while painting they
			// move the brush diagonally.
			if(this.mainMenuOpen==false&&this.voteMenuOpen==false&&screen==3&&ScoreRequest.done){
				listMode=0;
				fetchScores();
			}
			if (this.state == 0 && this.makeupActive == 1) {
				this.moveDir = 5;
			}
		break;
		case Canvas.KEY_NUM3:
			
			if(this.mainMenuOpen==false&&this.voteMenuOpen==false&&screen==3&&ScoreRequest.done){
				
				listMode=1;
				fetchScores();								
			}
			if (this.state == 0 && this.makeupActive == 1) {
				this.moveDir = 6;
			}
		break;
		case Canvas.KEY_NUM7:
			
			if(this.mainMenuOpen==false&&this.voteMenuOpen==false&&screen==3&&ScoreRequest.done){
				
				listMode=2;
				fetchScores();								
			}
			if (this.state == 0 && this.makeupActive == 1) {
				this.moveDir = 7;
			}
		break;
		case Canvas.KEY_NUM9:
			if (this.state == 0 && this.makeupActive == 1) {
				this.moveDir = 8;
			} else if (this.mainMenuOpen && this.nameMenuOpen) {
				switch (nameIndex) {
				case 0:
					new NewDesignAction();
					break;
				}
			}
		break;
		}
 }
 
 /**
  * Submits voteScore for the design at voteIndex, using its id from ScoreRequest.ids, then
  * requests the current list again so drawMessage shows the vote message and reopens the list.
  */
 private void sendVote() {
	 requesting=true;
	showMessage=true;
	submittingVote=true;
	new SubmitRequest("http://scores.example/rdscore/dovote.asp?id="+ScoreRequest.ids[voteIndex]+"&score="+voteScore);
	voteMenuOpen=false;
	System.out.println("ID="+ScoreRequest.ids[voteIndex]);
	switch(listMode)
	{		
		case 0:
			new ScoreRequest("http://scores.example/rdscore/getscore.asp");
			requesting = true;
			showMessage=true;
			break;
		case 1:
			new ScoreRequest("http://scores.example/rdscore/getnew.asp");
			requesting = true;
			showMessage=true;
			break;
		case 2:
			System.out.println("url=http://scores.example/rdscore/getall.asp?name="+Engine.userName+"&email="+Engine.userEmail);
			new ScoreRequest("http://scores.example/rdscore/getall.asp?name="+DesignStore.urlEncode(Engine.userName)+"&email="+DesignStore.urlEncode(Engine.userEmail));
			break;
	}
}

 /**
  * Returns the largest entry, or -1 if every entry is below -1; null or empty input throws
  * IllegalArgumentException. With all ranks 0 it returns 0, so allocSlot gives the first design
  * rank 1.
  */
 private static int maxValue(int[] array) {
		int maxValue = -1;
		if (array == null || array.length == 0) {
			throw new IllegalArgumentException();
		}

		for (int index = 0; index < array.length; index++) {
			if (array[index] > maxValue) {
				maxValue = array[index];
			}
		}
		return maxValue;
	}
 /**
  * Renumbers the non-zero ranks to n..1 in place, keeping their order, so the gap left by a delete
  * closes. Example: [3,0,5,0,...] collects 3 (slot 0) and 5 (slot 2), orders them 5, 3 and writes
  * slot 2 = 2 and slot 0 = 1, giving [1,0,2,0,...]. The swaps move each value and its slot number
  * together.
  */
 private static int[] rankSaved(int[] array) {
		int savedMaxCount = 0;
		int[] tmpIndex=new int[10];
		int[] tmpSaved =new int[10];
		for (int y = 0; y < array.length; y++) {
			if (array[y] != 0) {
				tmpSaved[savedMaxCount] = array[y];
				tmpIndex[savedMaxCount] = y;	
				savedMaxCount++;
			}
		}
			for (int q = 1; q < tmpSaved.length; q++) {
				for (int b = 0; b < tmpSaved.length - 1; b++) {
					if (tmpSaved[q] >tmpSaved[b]) {
						int temp = tmpSaved[q];
						tmpSaved[q] = tmpSaved[b];
						tmpSaved[b] = temp;
						
						int tempIndex = tmpIndex[q];
						tmpIndex[q] = tmpIndex[b];
						tmpIndex[b] = tempIndex;
					}
				}
			}
		for(int z=0;z<savedMaxCount;z++)
		{
			array[tmpIndex[z]]=savedMaxCount-z;
			
		}
		
		return array;
 }

 
 
 /**
  * Returns slot numbers by falling rank, using the same swap loops as rankSaved, with free slots
  * (rank 0) after the used ones. Example: [1,0,2,0,...] gives 2, 0, 1, 3 and then the remaining
  * slots.
  */
 private static int[] sortedIndexes(int[] array){
		int[] tmpSaved1 = new int[array.length];
		int[] tmpSaved2 = new int[10];
		for (int n = 0; n < array.length; n++) {
			tmpSaved2[n] = array[n];
			tmpSaved1[n] = n;			
		}
			for (int q = 1; q < tmpSaved2.length; q++) {
				for (int b = 0; b < tmpSaved2.length - 1; b++) {
					if (tmpSaved2[q] >tmpSaved2[b]) {
						int temp = tmpSaved2[q];
						tmpSaved2[q] = tmpSaved2[b];
						tmpSaved2[b] = temp;
						
						int tempIndex = tmpSaved1[q];
						tmpSaved1[q] = tmpSaved1[b];
						tmpSaved1[b] = tempIndex;
					}
				}
			}
		return tmpSaved1;
 }
 /**
  * Paints the editor for the current state: the loading screen in -3, otherwise the face or
  * variantImage, the five stroke layers, the moving brush, and the top bar or kit panel. It also
  * moves the brush, so stamping runs at frame rate.
  */
 private void drawMain(Graphics g) {
		switch(state) {
		case -3:
			// Each frame raises loadingFrames and hands it to loadStep, so the load ends at frame
			// 25; the dots cycle 0 to 3, and frame 6 shows two.
			loadingFrames++;
			g.setColor(0x000000);
			g.fillRect(0,0,176,208);
			
			Engine.font.setStyle(2);
			Engine.font.drawString(g, "Loading",88,104,Graphics.HCENTER | Graphics.VCENTER);
			for(int i = 0; i < (loadingFrames %4); i++) {

				Engine.font.drawString(g, ".",113+(i << 2),104,Graphics.HCENTER | Graphics.VCENTER);
			}
			loadStep(loadingFrames);
			break;
			default:
				switch(state) {
				case -3:
					loadingFrames++;
					g.setColor(0x000000);
					g.fillRect(0,0,176,208);
					
					Engine.font.setStyle(2);
					Engine.font.drawString(g, "Loading",88,104,Graphics.HCENTER | Graphics.VCENTER);
					for(int i = 0; i < (loadingFrames %4); i++) {

						Engine.font.drawString(g, ".",113+(i << 2),104,Graphics.HCENTER | Graphics.VCENTER);
					}
					loadStep(loadingFrames);
					break;
				case -2:
							switch(variant) {
							case 0:
								drawFace(g);
								drawFaceMenu(g);
								break;
							case 1:
								if (variantImage != null) { g.drawImage(variantImage,88,104,Graphics.HCENTER | Graphics.VCENTER); }
								break;
						default:
								break;
						}
						break;
					case 0:
						if(variant==0) {
							
							drawFace(g);
							if(this.makeupActive==1) {
								if (this.towelImage != null) {
									g.drawImage(this.towelImage,88,0,Graphics.TOP | Graphics.HCENTER);
								}
								
							}
								else
								{
								drawFaceMenu(g);
								
								}
							
								break;
						}
						if(variant==1) {
							g.drawImage(variantImage,88,104,Graphics.HCENTER | Graphics.VCENTER);
						}
						break;
					case 1:
						if(variant==0) {
							drawFace(g);
							g.drawImage(towelImage,88,0,Graphics.TOP | Graphics.HCENTER);
							break;
						}
						if(variant==1) {
							g.drawImage(variantImage,88,104,Graphics.HCENTER | Graphics.VCENTER);
						}
						break;
					case 2:
						if(variant==0) {
							drawFace(g);
							break;
						}
						if(variant==1) {
							g.drawImage(variantImage,88,104,Graphics.HCENTER | Graphics.VCENTER);
						}
						break;
					case 3:
						if(variant==0) {
							drawFace(g);
							break;
						}
						if(variant==1) {
							g.drawImage(variantImage,88,104,Graphics.HCENTER | Graphics.VCENTER);
						}
						break;
					}
					
						// Layers are skipped while the loading banner is up. Eyeliner is drawn
						// over lipstick, lipstick over mascara, and so on; within a layer strokes
						// are drawn newest first, so older painted stamps end on top.
						if(faceState != 2) {
							if (eyeshadowStrokes != null) {
								BrushStroke stroke;
								for (int i = eyeshadowStrokes.size()-1; i >= 0; i--) {
									stroke = (BrushStroke)eyeshadowStrokes.elementAt(i);
									if (stroke.visible) {
										g.drawImage(eyeshadowColors[stroke.color], stroke.x, stroke.y, Graphics.TOP | Graphics.LEFT);
									}
								}
							}
							if (blushStrokes != null) {
								BrushStroke stroke;
								for (int i = blushStrokes.size()-1; i >= 0; i--) {
									stroke = (BrushStroke)blushStrokes.elementAt(i);
									if (stroke.visible) {
										g.drawImage(blushColors[stroke.color], stroke.x, stroke.y, Graphics.TOP | Graphics.LEFT);
									}
								}
							}
							if (mascaraStrokes != null) {
								BrushStroke stroke;
								for (int i = mascaraStrokes.size()-1; i >= 0; i--) {
									stroke = (BrushStroke)mascaraStrokes.elementAt(i);
									if (stroke.visible) {
										g.drawImage(mascaraColors[stroke.color], stroke.x, stroke.y, Graphics.TOP | Graphics.LEFT);
									}
								}
							}
							if (lipstickStrokes != null) {
								BrushStroke stroke;
								for (int i = lipstickStrokes.size()-1; i >= 0; i--) {
									stroke = (BrushStroke)lipstickStrokes.elementAt(i);
									if (stroke.visible) {
										g.drawImage(lipstickColors[stroke.color], stroke.x, stroke.y, Graphics.TOP | Graphics.LEFT);
									}
								}
							}
							if (eyelinerStrokes != null) {
								BrushStroke stroke;
								for (int i = eyelinerStrokes.size()-1; i >= 0; i--) {
									stroke = (BrushStroke)eyelinerStrokes.elementAt(i);
									if (stroke.visible) {
										g.drawImage(eyelinerColors[stroke.color], stroke.x, stroke.y, Graphics.TOP | Graphics.LEFT);
									}
								}
							}
						}
				
					
					// Each frame with a direction moves the brush 2 px (on both axes for 5 to 8)
					// and, while applying, adds one stamp there; holding a key for 10 frames draws
					// a 20 px line of 10 stamps.
					if(this.makeupActive == 1) {
						
						switch (this.moveDir) {
						case 1:
							this.brushY -= 2;
							if (this.applying == 1) {
								this.addBrushStroke();
							}
							break;
						case 2:
							this.brushY += 2;
							if (this.applying == 1) {
								this.addBrushStroke();
							}
							break;
						case 3:
							this.brushX -= 2;
							if (this.applying == 1) {
								this.addBrushStroke();
							}
							break;
						case 4:
							this.brushX += 2;
							if (this.applying == 1) {
								this.addBrushStroke();
							}
							break;
						case 5:
							this.brushY -= 2;
							this.brushX -= 2;
							if (this.applying == 1) {
								this.addBrushStroke();
								System.out.println("add makeup...");
							}
							break;
						case 6:
							this.brushY -= 2;
							this.brushX += 2;
							if (this.applying == 1) {
								this.addBrushStroke();
								System.out.println("add makeup...");
							}
							break;
						case 7:
							this.brushY += 2;
							this.brushX -= 2;
							if (this.applying == 1) {
								this.addBrushStroke();
								System.out.println("add makeup...");
							}
							break;
						case 8:
							this.brushY += 2;
							this.brushX += 2;
							if (this.applying == 1) {
								this.addBrushStroke();
								System.out.println("add makeup...");
							}
							break;
						}
						g.drawImage(this.brushIcons[this.makeupType], this.brushX, this.brushY, Graphics.TOP | Graphics.LEFT);
					}
					// State 0 draws the hint bar and soft-key labels; with the brush active, a
					// line above the footer says whether 5 starts or stops stamping.
					if (this.state == 0) {
						g.setColor(0);
						g.fillRect(0, 0, 176, panelButtons[1].getHeight());
						g.drawImage(this.panelButtons[0], 1, 1, Graphics.TOP | Graphics.LEFT);
						Engine.font.setStyle(2);
						Engine.font.drawString(g, "Press 0 to open makeup kit",panelButtons[0].getWidth()+10 , 5, Graphics.TOP | Graphics.LEFT);
						g.setColor(0);
						g.fillRect(0, 196, 176, 12);
						Engine.font.setStyle(2);
						Engine.font.drawString(g, "Preview(*)",2,206,36);
						
						Engine.font.setStyle(2);
						Engine.font.drawString(g, "Done(#)",174,206,40);
						if (this.makeupActive == 1) {
							g.setColor(0);
							g.fillRect(0, 184, 176, 12);
							if (this.applying == 0) {
							Engine.font.setStyle(2);
							Engine.font.drawString(g, "Press 5/joystick to start applying makeup", 88, 191,Graphics.HCENTER | Graphics.VCENTER);
							} else if (this.applying == 1) {
								Engine.font.setStyle(2);
								Engine.font.drawString(g, "Press 5/joystick to stop applying makeup", 88, 191,Graphics.HCENTER | Graphics.VCENTER);
							}
						}
					} else if (this.state == 1) {
					
							g.drawImage(panelButtons[1], 1, 1, Graphics.TOP | Graphics.LEFT);
							g.drawImage(this.textBg, 1, panelButtons[1].getHeight(), Graphics.TOP | Graphics.LEFT);
							int x = 0;
							int offsetX = 0;
							// Tabs sit left to right, each its width plus 3 px apart; for layers 3
							// and 4 the whole row shifts 70 px left so the later tabs stay on
							// screen.
							for (int i = 0; i < 5; i++) {
								
								if (this.makeupType >= 3) {
									offsetX = -70;
								}
								if (i == this.makeupType) {
									g.drawImage(this.tabSelected[i],x+offsetX, panelButtons[1].getHeight(), Graphics.TOP | Graphics.LEFT);
									int iconY = panelButtons[1].getHeight() + textBg.getHeight();
									int selectionY = iconY + 2;
									int selectionW = 0;
									int selectionH = 0;
									int selectionX = 0;
									int step = 0;
									// horizontal shift of the colour strip when the selection is off screen
									int iconX = 0;
									int stripShifted = 0;
									int boxSlot = 0;
									// Per layer: box size, step between colour cells and start x.
									// Blush from colour 5 and lipstick from colour 9 shift the
									// strip left and pin the box to one cell. Blush 6 puts the
									// strip at -60 and the box at -9 + 4*34 = 127; lipstick 12
									// puts the strip at -(4*18-3) = -69 and the box at 34 + 8*14 =
									// 146.
									switch (this.makeupType) {
									case 0:
										selectionW = 11;
										selectionH = 14;
										if (this.colorIndex >= 8) {
											selectionX = 6;
										} else if (colorIndex <= 2) {
											selectionX = 2;
										} else {
											selectionX = 4;
										}
										step = 12;
										break;
									case 1:
										selectionW = 25;
										selectionH = 32;
										switch (this.colorIndex) {
										case 4: case 5: case 6: selectionX = -9; break;
										case 3: case 7: selectionX = -7; break;
										case 2: selectionX = -2; break;
										case 1: selectionX = 0; break;
										case 0: selectionX = 4; break;
										}
										step = 34;
										if (colorIndex >= 5) {
											iconX = 0 - (colorIndex - 4) * 30;
											stripShifted = 1;
											boxSlot = 4;
										}
										break;
									case 2:
										selectionW = 17;
										selectionH = 29;
										switch (this.colorIndex) {
										case 0: selectionX = 4; break;
										case 1: selectionX = 8; break;
										case 2: selectionX = 10; break;
										case 3: selectionX = 15; break;
										case 4: selectionX = 17; break;
										case 5: selectionX = 21; break;
										case 6: selectionX = 25; break;
										case 7: selectionX = 29; break;
										case 8: selectionX = 34; break;
										default: selectionX = 34; break;
										}
										step = 14;
										if (colorIndex >= 9) {
											if(colorIndex >= 11) {
												iconX = 0 - ((colorIndex - 8) * 18 - 3);
											} else {
												iconX = 0 - (colorIndex - 8) * 18;
											}
											stripShifted = 1;
											boxSlot = 8;
										}
										break;
									case 3:
										selectionW = 20;
										selectionH = 25;
										selectionX = 4;
										step = 23;
										break;
									case 4:
										selectionW = 22;
										selectionH = 27;
										selectionX = 4;
										step = 28;
										break;
									}
									g.drawImage(this.makeupIcons[i], iconX, panelButtons[1].getHeight() + textBg.getHeight(), Graphics.TOP | Graphics.LEFT);
									if (this.colorIndex >= 0) {
										g.setColor(0xFFFFFF);
										if (stripShifted == 0) {
											g.drawRect(selectionX + (this.colorIndex * step), selectionY, selectionW, selectionH - 4);
										} else if (stripShifted == 1) {
											g.drawRect(selectionX + (boxSlot * step), selectionY, selectionW, selectionH - 4);
										}
									}
									// On the tab row the current tab gets an outline instead of a
									// colour box.
									if (this.colorIndex == -1) {
										g.setColor(0xFFFFFF);
										g.drawRect(x+offsetX, textBg.getHeight() - 1, tabSelected[i].getWidth() - 1, 11);
									}
								} else {
									g.drawImage(tabIdle[i],x+offsetX, panelButtons[1].getHeight(), Graphics.TOP | Graphics.LEFT);
								}
								x += tabSelected[i].getWidth() + 3;
							}
							
							// The undo row sits 5 px below the colour strip and is highlighted
							// when colorIndex is -2, where Fire clears the layer.
							int y = 5 + panelButtons[1].getHeight() + tabSelected[this.makeupType].getHeight() + makeupIcons[this.makeupType].getHeight();
							if (this.colorIndex == -2) {
								g.drawImage(textBg, 0, y, Graphics.TOP | Graphics.LEFT);
								g.drawImage(this.undoButtons[1], 2, y+2, Graphics.TOP | Graphics.LEFT);
								g.drawImage(this.tabSelected[this.makeupType],2 + undoButtons[1].getWidth() + 2, y+2, Graphics.TOP | Graphics.LEFT);
								g.setColor(0xFFFFFF);
								g.drawRect(0, y + 1, this.tabSelected[this.makeupType].getWidth() + undoButtons[1].getWidth() + 4, 12);
							} else {
								g.drawImage(textBg, 0, y, Graphics.TOP | Graphics.LEFT);
								g.drawImage(this.undoButtons[0], 2, y+2, Graphics.TOP | Graphics.LEFT);
								g.drawImage(this.tabIdle[this.makeupType],2 + undoButtons[0].getWidth() + 2, y+2, Graphics.TOP | Graphics.LEFT);
							}
						
					}
					
					if(variant == 0) {
						
						switch (this.state) {
						case 2:
							drawFaceMenu(g);
							break;
						case 3:
							
							drawFaceMenu(g);
							g.setColor(0);
							g.fillRect(0, 196, 176, 12);
							Engine.font.setStyle(2);
							Engine.font.drawString(g, "Back(*)",12,206,36);
							break;
						}
						// The Done view adds hints for * and # unless a share is pending, so the
						// shared preview is drawn without them.
						if(state == 2&&!sendPending) {
							g.setColor(0);
							g.fillRect(0, 198, 176, 10);
							drawArrowDown(g, 5, 200);
							Engine.font.setStyle(2);
							Engine.font.drawString(g, "(*)",20,206,36);
							
							drawArrowDown(g, 166, 200);
							Engine.font.setStyle(2);
							Engine.font.drawString(g, "(#)",159,206,40);
						
						}
					}
					else if(variant == 1) {
						
						switch (this.state) {
						case 3:
							
							g.setColor(0);
							g.fillRect(0, 196, 176, 12);
							Engine.font.setStyle(2);
							Engine.font.drawString(g, "Back(*)",12,206,36);
							break;
						}
						if(state == 2) {
							g.setColor(0);
							g.fillRect(0, 198, 176, 10);
							drawArrowDown(g, 5, 200);
							Engine.font.setStyle(2);
							Engine.font.drawString(g, "(*)",20,206,36);
							
						} 
					}
				
				break;
			}
	}
 
 /**
  * Draws the main menu 20 px per row from 208 + mainMenuOffset, below the screen until paint
  * slides the offset toward -140; the highlight sits at mainSelOffset, which trails mainIndex *
  * 20. Variant 1 draws the short list 20 px lower. Anchor 20 is TOP|LEFT.
  */
 private void drawMainMenu(Graphics g) {
		if(variant==1) {
			int offsetX=0;
			for(int i=0;i<mainMenuShort.length;i++) {
				

				g.drawImage(ButtonImages.button,offsetX,208+mainMenuOffset+20+i*20,20);
				if(mainIndex==i) {
					g.drawImage(ButtonImages.buttonSelected,offsetX,208+mainMenuOffset+20+mainSelOffset,20);
					g.drawImage(ButtonImages.dot,100,208+mainMenuOffset+20+mainSelOffset+10,Graphics.HCENTER | Graphics.VCENTER);
				}

				Engine.font.setStyle(1);
					Engine.font.drawString(g, mainMenuShort[i],50,208+mainMenuOffset+20+10+i*20,Graphics.HCENTER | Graphics.VCENTER);
					
			}
			return;
		}
			int offsetX=0;
			for(int i=0;i<mainMenu.length;i++) {
				

				g.drawImage(ButtonImages.button,offsetX,208+mainMenuOffset+i*20,20);
				if(mainIndex==i) {
					g.setColor(0xFFFFFF);
					g.fillRect(offsetX,208+mainMenuOffset+mainSelOffset,100,20);
					g.drawImage(ButtonImages.buttonSelected,offsetX,208+mainMenuOffset+mainSelOffset,20);
					g.drawImage(ButtonImages.dot,100,208+mainMenuOffset+mainSelOffset+10,Graphics.HCENTER | Graphics.VCENTER);
				}

				Engine.font.setStyle(1);
					Engine.font.drawString(g, mainMenu[i],50,208+mainMenuOffset+10+i*20,Graphics.HCENTER | Graphics.VCENTER);
					
			}
		
	}
	/**
	 * Draws the four design actions, which slide up as designMenuOffset goes to -80, with the
	 * highlight at designSelOffset.
	 */
	private void drawDesignMenu(Graphics g) {
		g.setClip(0, 0, 176, 208);
		for (int i = 0; i < designMenu.length; i ++) {
				g.drawImage(ButtonImages.button, 0,208+designMenuOffset+ i*20, 20);
		}
		g.drawImage(ButtonImages.buttonSelected, 0,208+designMenuOffset+ designSelOffset, 20);
		g.drawImage(ButtonImages.dot,100,208+designMenuOffset+ designSelOffset + 5, 20);
		for (int i = 0; i < designMenu.length; i ++) {
			Engine.font.setStyle(1);
				Engine.font.drawString(g, designMenu[i],50, 208+designMenuOffset+10 + i*20,Graphics.HCENTER | Graphics.VCENTER);
				
		}
	}
	/**
	 * Draws the saved list: a header, a white area from y 15 to 188 clipped so rows scroll under
	 * the header and footer, one 70 px frame per design shifted by listOffsetY, the triple
	 * selection box at selectOffsetY, names, thumbnails and the footer.
	 */
	private void drawMyDesigns(Graphics g) {
		g.setClip(0, 0, 176, 188);
		g.setColor(0);
		g.fillRect(0, 0, 176, 15);
		g.drawImage(ButtonImages.arrowRight,10,7, Graphics.VCENTER | Graphics.LEFT);
		Engine.font.setStyle(0);
		Engine.font.drawString(g, "MY DESIGNS", 30, 7, Graphics.VCENTER | Graphics.LEFT);
		g.setClip(0, 15, 176, 173);
		g.setColor(0xFFFFFF);
		g.fillRect(0, 15, 176, 173);
		int count=designCount();
		for (int i = 0; i < count; i ++) {
			g.drawImage(ButtonImages.designFrame, 0, 15+i*70+listOffsetY, Graphics.TOP | Graphics.LEFT);
		}
		if(count>0){
			g.setColor(0x000000);
			g.drawRect( 0, 15+selectOffsetY, 170, 68);
			g.drawRect( 1, 16+selectOffsetY, 168, 66);
			g.drawRect( 2, 17+selectOffsetY, 166, 64);
		}
		for (int i = 0; i < count; i ++) {
			Engine.font.setStyle(1);
			
					g.setColor(0x5C5C5C);
					g.fillRect(171, 15, 5, 173);
				
				// With four or more designs a thumb of 173 / count px marks designSel: 5 designs
				// give 34 px, and selection 2 puts it at y 15 + 68 = 83.
				if(count>=4){
					int w=173/count;
					g.setColor(0xBACF04);
					g.fillRect(171, 15+w*designSel, 5, w);
				}
			
			g.drawImage(ButtonImages.dot, 2, 54+i*70+listOffsetY, Graphics.VCENTER | Graphics.LEFT);
			Engine.font.drawString(g,(String)savedNames.elementAt(i), 15, 55+i*70+listOffsetY,Graphics.VCENTER | Graphics.LEFT);
			drawDesignThumb(g, i,  16+i*70+listOffsetY, 0);
		}
		g.setClip(0, 188, 176, 20);
		g.setColor(0);
		Engine.font.setStyle(2);
		g.fillRect(0, 188, 176, 20);
		g.drawImage(ButtonImages.arrowDown, 0,196,Graphics.TOP | Graphics.LEFT);
		Engine.font.drawString(g, "Menu(*)",15,203,36);
		Engine.font.drawString(g, "BACK(#)",126,203,36);
	}
	/**
	 * Draws the small face of one design at the right of its row; srcType 0 reads savedDesigns and
	 * 1 reads voteList. Only row 0, the face model, is used, and models other than 0 and 1 draw
	 * nothing. A thumbnail dropped by loadStep is reloaded here.
	 */
	private void drawDesignThumb(Graphics g,int index,int y,int srcType){
		if(srcType==0){
			tmpDesign=(int[][])savedDesigns.elementAt(index);
		}else if(srcType==1){
			tmpDesign=(int[][])voteList.elementAt(index);
		}
		for(int j=0;j<tmpDesign.length;j++){
			if(j==0){
				int imgType=tmpDesign[j][0];
				switch (imgType) {
				case 0:
					if(faceSmall1==null){
						loadSmallFace(0);
					}
					g.drawImage(faceSmall1, 176-faceSmall1.getWidth()-10, y, Graphics.TOP | Graphics.LEFT);
					break;
				case 1:
					if(faceSmall2==null){
						loadSmallFace(1);
					}
					g.drawImage(faceSmall2, 176-faceSmall2.getWidth()-10, y, Graphics.TOP | Graphics.LEFT);
					break;
				}
			}
		}
	}



	/**
	 * Draws the five vote options, which slide up as voteMenuOffset goes to -100. Row i shows
	 * label 5 - i with 5 - i filled stars, and the dot marks the last score chosen.
	 */
	private void drawScoreMenu(Graphics g) {
		g.setClip(0, 0,176, 208);
		for (int i = 0; i < scoreLabels.length; i ++) {
				g.drawImage(ButtonImages.button, 0,208+voteMenuOffset+5+ i*20, 20);
		}
		g.drawImage(ButtonImages.buttonSelected, 0,208+voteMenuOffset+5+ voteOptionY, 20);
		for (int i = 0; i < scoreLabels.length; i ++) {
				if(i!=5)
				{
					for(int k=5-i;k>0;k--)
					{
						g.drawImage(ButtonImages.starFull, 15+k*12,208+voteMenuOffset+10+ i*20,20);
					}

				if(i==selectedScore)
					g.drawImage(ButtonImages.dot, 100,208+voteMenuOffset+10+ i*20,20);
				}
				Engine.font.setStyle(1);
					Engine.font.drawString(g, scoreLabels[i], 5, 208+voteMenuOffset+10 + i*20, Graphics.TOP | Graphics.LEFT);
					
		}
	}
	/**
	 * Once ScoreRequest.done is set, draws the downloaded rows from ScoreRequest names, scores and
	 * flags by row index, then the footer and the header tabs for the three lists.
	 */
	private void drawVoteList(Graphics g) {
		g.setClip(0, 15,176, 173);
		g.setColor(0xFFFFFF);
		g.fillRect(0, 15, 176, 173);
		if(ScoreRequest.done)
		{
			int count=voteList.size();
			if(count==0&&listMode==2)
			{
				Engine.font.setStyle(1);
				Engine.font.drawString(g, "(NO DATA)",88,104,Graphics.HCENTER | Graphics.VCENTER);
			}
			for (int i = 0; i < count; i ++) {
				g.drawImage(ButtonImages.designFrame, 0, 15+i*70+voteScrollOffset, Graphics.TOP | Graphics.LEFT);
				drawDesignThumb(g, i,  16+i*70+voteScrollOffset, 1);
			}
			if(count>0 && !showTop){
				g.setColor(0x000000);
				g.drawRect( 0, 15+voteScrollY, 170, 68);
				g.drawRect( 1, 16+voteScrollY, 168, 66);
				g.drawRect( 2, 17+voteScrollY, 166, 64);
			}
			for (int i = 0; i < count; i ++) {
				Engine.font.setStyle(1);
				
						g.setColor(0x5C5C5C);
						g.fillRect(171, 15, 5, 173);
					
					if(count>=4){
						int w=173/count;
						g.setColor(0xBACF04);
						g.fillRect(171, 15+w*voteIndex, 5, w);
					}
				// Rows whose flag is 1 get no name or stars, only the frame and thumbnail.
				if(ScoreRequest.flags[i]!=1)
				{
				
				g.drawImage(ButtonImages.dot, 10, 54+i*70+voteScrollOffset, Graphics.VCENTER | Graphics.LEFT);
				
				Engine.font.drawString(g,ScoreRequest.names[i], 30, 55+i*70+voteScrollOffset,Graphics.VCENTER | Graphics.LEFT);
				
				if(70+i*70+voteScrollOffset>15)
				{	
				for(int j=0;j<5;j++) {
				g.drawImage(ButtonImages.starEmpty,30+j*12, 70+i*70+voteScrollOffset, Graphics.VCENTER | Graphics.LEFT);
				}
				}
				// A score is either one digit of whole stars or a digit, one separator and a
				// number that sets how many pixels of one more star show: 3.5 draws three stars
				// and 6 px of the fourth at x 66.
				String scoreLabel=ScoreRequest.scores[i];
				int length=scoreLabel.length();
				if(!scoreLabel.equals("0"))
				{
					if(length==1)
					{
						int stars=Integer.parseInt(scoreLabel);
				for(int j=0;j<stars;j++){						
					g.drawImage(ButtonImages.starFull,30+j*12, 70+i*70+voteScrollOffset, Graphics.VCENTER | Graphics.LEFT);
					}
						continue;
					}
						
						if(70+i*70+voteScrollOffset>15)
						{
						String whole=scoreLabel.substring(0, 1);		
						String fraction=scoreLabel.substring(2);
						int fullStars=Integer.parseInt(whole);
						int partWidth=Integer.parseInt(fraction);
				for(int j=0;j<fullStars;j++){						
					g.drawImage(ButtonImages.starFull,30+j*12, 70+i*70+voteScrollOffset, Graphics.VCENTER | Graphics.LEFT);
				}
				// clip the last star to show a partial score
				g.setClip(30+fullStars*12, 70+i*70+voteScrollOffset-5, partWidth+1, 11);
				
				if(70+i*70+voteScrollOffset<=188)
				{
				g.drawImage(ButtonImages.starFull,30+fullStars*12, 70+i*70+voteScrollOffset, Graphics.VCENTER | Graphics.LEFT);
				}
			
		// The clip is reset so later rows are not cut to the partial star.
		g.setClip(0, 15,176, 173);
				}
				}
				}
			}
		}
		g.setClip(0, 188, 176, 20);
		g.setColor(0);
		Engine.font.setStyle(2);
		g.fillRect(0, 188, 176, 40);
		// Own-designs mode (2) has no VOTE label, matching keyPressed, which does not open the
		// vote menu there.
		if(listMode!=2) {
			g.fillRect(0, 188, 40, 40);
			g.drawImage(ButtonImages.arrowDown, 0,196,Graphics.TOP | Graphics.LEFT);
			Engine.font.drawString(g, "VOTE(*)",15,203,36);
		}
		g.fillRect(156, 188, 40, 20);
		Engine.font.drawString(g, "BACK(#)",126,203,36);
				g.setClip(0, 0, 176, 188);
				g.setColor(0);
				g.fillRect(0, 0, 176, 15);
				// In each tab pair, image 0 marks the active list and image 1 the others; the
				// selector appears beside the active tab while showTop is set.
				if(listMode==2) {
					g.drawImage(ButtonImages.myDesign0,112,0,Graphics.TOP | Graphics.LEFT);
					if(showTop) {
						g.drawImage(ButtonImages.selector,178,2,Graphics.TOP | Graphics.LEFT);
					}
				} else {
					g.drawImage(ButtonImages.myDesign1,112,0,Graphics.TOP | Graphics.LEFT);
				}
				 if(listMode==1) {
					 g.drawImage(ButtonImages.latest0,50,0,Graphics.TOP | Graphics.LEFT);
					 if(showTop) {
						 g.drawImage(ButtonImages.selector,102,2,Graphics.TOP | Graphics.LEFT);
					 }
				 } else {
					 g.drawImage(ButtonImages.latest1,50,0,Graphics.TOP | Graphics.LEFT);
				 }
				 
				 if(listMode==0) {
					 g.drawImage(ButtonImages.top0,0,0,Graphics.TOP | Graphics.LEFT);
					 if(showTop) {
						 g.drawImage(ButtonImages.selector,41,2,Graphics.TOP | Graphics.LEFT);
					 }
				 } else {
					 g.drawImage(ButtonImages.top1,0,0,Graphics.TOP | Graphics.LEFT);
				 }

	}
	 /**
	  * Runs one frame: handles a pending share, advances every slide and scroll animation by one
	  * step, exits on screen 5, then draws the editor, menus, lists and any message on top, in
	  * that order.
	  */
	 public final void paint(Graphics g) {
		 // animTick wraps to 0 after 2000.
		 if(animTick<2000) {
			 animTick++;
		 } else {
			 animTick=0;
		 }
		 if(sendPending)
		 {
			 // The design is redrawn into a 240x320 offscreen image, so the menus are not in it;
			 // the image and sizes 100 and 130 go to PreviewRenderer, whose result becomes
			 // preview.
			 if(variant==1) {
				 Image img=Image.createImage(240, 320);
				 drawMain(img.getGraphics());	
				 Engine.previewRenderer=new PreviewRenderer();
				 preview=Engine.previewRenderer.render(img,100,130);
			 }
			 else
			 {
				 Image img=Image.createImage(240, 320);
				 previewGraphics=img.getGraphics();
				 drawMain(previewGraphics);
				 Engine.previewRenderer=new PreviewRenderer();
				 preview=Engine.previewRenderer.render(img,100,130);
			 }
				
				System.gc();

				sendScreen=new MmsShareForm("'Send your design'");
					Engine.display.setCurrent(sendScreen);
			Engine.previewRenderer = null;
			System.gc();
			sendPending=false;
		 }
		g.setColor(0x000000);
	  	g.fillRect( 0, 0, 176, 208);
	  	if(mainMenuOpen==true)
	  	{
	  		// The highlight moves by scrollSpeed per frame until it is within 10 px of index * 20,
	  		// and scrolling blocks further moves meanwhile. Row 0 to row 1 at speed 10 takes two
	  		// frames: 0 to 10 to 20.
	  		if (this.mainSubOpen) {
					if (this.scrollSpeed < 0) {
						if ((this.mainSelOffset - 10) >= this.mainIndex * 20) {
							this.mainSelOffset += this.scrollSpeed;
							this.scrolling = true;
							
						} else {
							this.scrolling = false;
							this.scrollSpeed = 0;
						}
					} else {
						if ((this.mainSelOffset + 10) <= this.mainIndex * 20) {
							this.mainSelOffset += this.scrollSpeed;
							this.scrolling = true;
							
						} else {
							this.scrolling = false;
							this.scrollSpeed = 0;
						}
					}
				}
			if (this.nameMenuOpen) {
				if (this.scrollSpeed < 0) {
					if ((this.nameSelOffset - 10) >= this.nameIndex * 20) {
						this.nameSelOffset += this.scrollSpeed;
						this.scrolling = true;
						
					} else {
						this.scrolling = false;
						this.scrollSpeed = 0;
					}
				} else {
					if ((this.nameSelOffset + 10) <= this.nameIndex * 20) {
						this.nameSelOffset += this.scrollSpeed;
						this.scrolling = true;
						
					} else {
						this.scrolling = false;
						this.scrollSpeed = 0;
					}
				}
			}
			
			// The main menu slides up 4 px per frame to -140 (seven 20 px rows) when opened and
			// back to 0 when closed; the name menu does the same down to -80.
			if (this.mainSubOpen) {
					if (this.mainMenuOffset > -140) {
						this.mainMenuOffset -= 4;
					}
				
			} else {
				if (this.mainMenuOffset < 0) {
					this.mainMenuOffset += 4;
				}
			}
			
			if (this.nameMenuOpen) {
				if (this.nameMenuOffsetY > -80) {
					this.nameMenuOffsetY -= 4;
				}
			} else {
				if (this.nameMenuOffsetY < 0) {
					this.nameMenuOffsetY += 4;
				}
			}
	  	}
	  	
	  	if(screen==2) {
	  		// The design menu slides 5 px per frame between 0 and -80.
	  		if (this.designMenuOpen) {
				if (this.designMenuOffset > -80) {
					this.designMenuOffset -= 5;
				}
			} else {
				if (this.designMenuOffset < 0) {
					this.designMenuOffset += 5;
				}
			}
	  		
			if (this.designMenuOpen) {
					if (this.scrollSpeed < 0) {
						if ((this.designSelOffset - 10) >= this.designIndex * 20) {
							this.designSelOffset += this.scrollSpeed;
							this.scrolling = true;
							
						} else {
							this.scrolling = false;
							this.scrollSpeed = 0;
						}
					} else {
						if ((this.designSelOffset + 10) <= this.designIndex * 20) {
							this.designSelOffset += this.scrollSpeed;
							this.scrolling = true;
							
						} else {
							this.scrolling = false;
							this.scrollSpeed = 0;
						}
					}
				}
			// Opening the design list closes every main-screen menu. The first rows move the
			// selection box; past them the list itself scrolls so the selection stays in view.
			// Example: selecting design 5 scrolls the list to -210.
			if (!this.designMenuOpen && designCount() != 0) {
		  		this.mainMenuOpen = false;
				this.nameMenuOpen = false;
				this.mainSubOpen = false;
					if (this.scrollSpeed < 0) {
						if ( this.designSel<= 0) {
							if (this.selectOffsetY - 14 >= this.designSel * 70) {
								this.selectOffsetY += this.scrollSpeed;
								this.scrolling = true;
							} else {
								this.scrolling = false;
								this.scrollSpeed = 0;
							}
						} else {
							if ((this.listOffsetY + 14) <= -(this.designSel-1)*70) {
								this.listOffsetY -= this.scrollSpeed;
								System.out.println("y=" + -((this.designSel-1)*70));
								this.scrolling = true;
							} else {
								this.scrolling = false;
								this.scrollSpeed = 0;
								System.out.println("scroll stop");
							}
						}
					} else {
						if ( designSel<= 1) {
							if ((this.selectOffsetY + 14) <= this.designSel * 70) {
								if(this.designSel<= 4) {
									this.selectOffsetY += this.scrollSpeed;
								}
								this.scrolling = true;
								
							} else {
								this.scrolling = false;
								this.scrollSpeed = 0;
							}
						} else {
							if ((this.listOffsetY - 14) >= -(this.designSel-1)*70) {
								this.listOffsetY -= this.scrollSpeed;
								this.scrolling = true;
								
							} else {
								this.scrolling = false;
								this.scrollSpeed = 0;
							}
						}
					}
				}

	  	}
	  	// The vote list uses the same scheme with voteScrollY for the box and voteScrollOffset for
	  	// the list; from row 2 on, the selected row stays in the second 70 px slot under the box.
	  	if(screen==3) {
	  		if (this.voteMenuOpen) {
				if (this.voteMenuOffset > -100) {
					this.voteMenuOffset -= 5;
				}
			} else {
				if (this.voteMenuOffset < 0) {
					this.voteMenuOffset += 5;
				}
			}
	  		if (this.voteMenuOpen) {
				if (this.scrollSpeed < 0) {
					if ((this.voteOptionY - 10) >= this.voteOption * 20) {
						this.voteOptionY += this.scrollSpeed;
						this.scrolling = true;
						
					} else {
						this.scrolling = false;
						this.scrollSpeed = 0;
					}
				} else {
					if ((this.voteOptionY + 10) <= this.voteOption * 20) {
						this.voteOptionY += this.scrollSpeed;
						this.scrolling = true;
						
					} else {
						this.scrolling = false;
						this.scrollSpeed = 0;
					}
				}
			}
		 if (!this.voteMenuOpen && this.voteList.size() != 0) {
	  		this.mainMenuOpen = false;
			this.nameMenuOpen = false;
			this.mainSubOpen = false;
			if (this.scrollSpeed < 0) {
				System.out.println("up");
				if (this.voteIndex <= 0) {
					if (this.voteScrollY - 14 >= this.voteIndex * 70) {
						this.voteScrollY += this.scrollSpeed;
						this.scrolling = true;
					} else {
						this.scrolling = false;
						this.scrollSpeed = 0;
					}
				} else {
					if ((this.voteScrollOffset + 14) <= -(this.voteIndex-1)*70) {
						this.voteScrollOffset -= this.scrollSpeed;
						System.out.println("y=" + -((this.voteIndex-1)*70));
						this.scrolling = true;
					} else {
						this.scrolling = false;
						this.scrollSpeed = 0;
						System.out.println("scroll stop");
					}
				}
			} else {
				if ( this.voteIndex<= 1) {
					if ((this.voteScrollY + 14) <= this.voteIndex * 70) {
						if(this.voteIndex<= 3) {
							this.voteScrollY += this.scrollSpeed;
						}
						this.scrolling = true;
						
					} else {
						this.scrolling = false;
						this.scrollSpeed = 0;
					}
				} else {
					if ((this.voteScrollOffset - 14) >= -(this.voteIndex-1)*70) {
						this.voteScrollOffset -= this.scrollSpeed;
						this.scrolling = true;
						
					} else {
						this.scrolling = false;
						this.scrollSpeed = 0;
					}
				}
			}
		}
		}
	  	
	  	// EXIT and the variant 1 exit row set screen 5; the MIDlet is asked to end here before
	  	// this frame draws.
	  	if(screen==5)
	  	{
	  		Engine.instance.notifyDestroyed();
	  	}
	  	
	  	drawMain(g);    
	  	
	  	// The name menu is drawn right-aligned at x 176 (anchor 24, TOP|RIGHT) below the screen
	  	// and slides up to -80; it is drawn on every main-screen frame, off screen while closed.
	  	if(this.mainMenuOpen==true) {
	  		drawMainMenu(g);
	  			g.drawImage(ButtonImages.button, 176, 208+nameMenuOffsetY, 24);
				g.drawImage(ButtonImages.button, 176, 208+nameMenuOffsetY+20, 24);
				g.drawImage(ButtonImages.button, 176, 208+nameMenuOffsetY+40, 24);
				g.drawImage(ButtonImages.button, 176, 208+nameMenuOffsetY+60, 24);
				g.drawImage(ButtonImages.buttonSelected, 176, 208+nameMenuOffsetY+nameSelOffset, 24);
				g.drawImage(ButtonImages.dot, 171, 208+nameMenuOffsetY+5+nameSelOffset, 24);
				Engine.font.setStyle(1);
				Engine.font.drawString(g, "NAME YOUR DESIGN", 66, 208+nameMenuOffsetY+6,20);
				Engine.font.drawString(g, "SUBMIT", 66, 208+nameMenuOffsetY+20+5, 20);
				Engine.font.drawString(g, "SAVE TO FOLDER", 66, 208+nameMenuOffsetY+40+5, 20);
				Engine.font.drawString(g, "CLOSE MENU", 66, 208+nameMenuOffsetY+60+5, 20);
	  	}
	  	
	  	// The saved list stays hidden while the NO DESIGN message shows.
	  	if (screen == 2 && !this.noDesign) {
				drawMyDesigns(g);	
				drawDesignMenu(g);
			}
		if(screen==3)
			{
				drawVoteList(g);
				if(listMode!=2)
				{
				drawScoreMenu(g);
				}
			}
		
		if (this.showMessage) {
			drawMessage(g);
		}
	}
	
	/**
	 * Draws the message box and, from the flags keyPressed set, one of: save progress, full-store
	 * warning, missing name, no design, name used, or download status. messageTimer counts its
	 * frames; most messages close after about 25 frames by clearing showMessage, which also
	 * re-enables keys.
	 */
	private void drawMessage(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(10, 60, 156, 100);
		g.setColor(0xFFCCFF);
		g.drawRect(9, 59, 157, 101);
		g.drawRect(8, 58, 159, 103);
		messageTimer++;
		if (!this.needName && !this.noDesign) {
			if (this.nameTaken == false || this.isEdit || this.isSubmitted || this.saveAgain) {
				if (this.showMessage && !this.requesting) {
					// A new design with all 10 slots used gets this warning and is not saved.
					if(this.designCount()>=10&&!this.isEdit && !this.isSubmitted && !this.saveAgain){
						Engine.font.setStyle(2);
						Engine.font.drawString(g, "NO MEMORY SPACE ON", 88, 89,Graphics.HCENTER | Graphics.VCENTER);
						Engine.font.drawString(g, "YOUR PHONE.PLEASE DELETE", 88, 99,Graphics.HCENTER | Graphics.VCENTER);
						Engine.font.drawString(g, "SOME OF YOUR OLD DESIGNS", 88, 109,Graphics.HCENTER | Graphics.VCENTER);
						Engine.font.drawString(g, "AND TRY AGAIN....", 88, 119,Graphics.HCENTER | Graphics.VCENTER);
						if (this.messageTimer > 25) {
							this.showMessage = false;
							this.messageTimer = 0;
						}
					}else{
					// The orange block sits at x 44 + (timer % 10) * 10, so frame 13 lights the
					// fourth box; at frame 25 the box closes and saveDesign runs.
					if (this.messageTimer < 25) {
						Engine.font.setStyle(2);
						Engine.font.drawString(g, "SAVING....",88,80,Graphics.HCENTER | Graphics.VCENTER);
						for (int i = 0; i < 10; i++) {
							g.setColor(0xFFFFFF);
							g.drawRect(43+ (i*10), 101, 4, 10);
						}
						g.setColor(0xFF7F00);
						g.fillRect(44 + (this.messageTimer % 10)*10, 102, 3, 9);
					} else {
						this.showMessage = false;
						this.messageTimer = 0;
						this.saveDesign();
					}
					}
				}
			}
		}
		if (this.needName) {
			Engine.font.setStyle(2);
			Engine.font.drawString(g, "PLEASE ENTER A ", 88, 90,Graphics.HCENTER | Graphics.VCENTER);
			Engine.font.drawString(g, "DESIGN NAME FIRST....", 88, 110,Graphics.HCENTER | Graphics.VCENTER);
			if (this.messageTimer > 25) {
				this.needName = false;
				this.showMessage = false;
				this.messageTimer = 0;
			}
		}
		if (this.noDesign) {
			Engine.font.setStyle(2);
			Engine.font.drawString(g, "NO DESIGN", 88, 90,Graphics.HCENTER | Graphics.VCENTER);
			Engine.font.drawString(g, "AVAIBLE!!!",88,110,Graphics.HCENTER | Graphics.VCENTER);
			if (this.messageTimer > 25) {
				this.noDesign = false;
				this.showMessage = false;
				this.messageTimer = 0;
			}
		}
		// The notice closes after 25 frames by clearing noDesign and showMessage; nameTaken itself
		// stays set.
		if (this.nameTaken && !this.isEdit) {
			Engine.font.setStyle(2);
			Engine.font.drawString(g, "THIS NAME HAS BEEN USED....", 88, 100,Graphics.HCENTER | Graphics.VCENTER);
			
			if (this.messageTimer > 25) {
				this.noDesign = false;
				this.showMessage = false;
				this.messageTimer = 0;
			}
		}
		if (this.requesting) {
			
			// Until ScoreRequest.done is set, the box shows download or vote progress and returns
			// before the result is read.
			if(!ScoreRequest.done) {
				Engine.font.setStyle(2);
				
				if(submittingVote) {
					Engine.font.drawString(g, "YOUR VOTE IS ", 88, 80,Graphics.HCENTER | Graphics.VCENTER);
					Engine.font.drawString(g, "BEING SUBMITTED....", 88, 90,Graphics.HCENTER | Graphics.VCENTER);
				} else {
					Engine.font.drawString(g, "DOWNLOADING....", 88, 80,Graphics.HCENTER | Graphics.VCENTER);
				}
				for (int i = 0; i < 10; i++) {
					g.setColor(0xFFFFFF);
					g.drawRect(43+ (i*10), 101, 4, 10);
				}
				g.setColor(0xFF7F00);
				g.fillRect(44 + (this.messageTimer % 10)*10, 102, 3, 9);
				return;
			}
				// Once the download finishes, a success opens the vote list; a failure shows an
				// error and, on its first frame, schedules RetryTimerTask after 3 seconds.
				if(requestOk) {
					screen=3;
					nameMenuOpen=false;
					mainSubOpen=false;
					mainMenuOpen=false;
					voteScrollOffset=0;
					voteScrollY=0;
					voteIndex=0;
					voteMenuOffset=0;
					requesting=false;
					showMessage=false;
					voteMenuOpen=false;
				} else {
					Engine.font.setStyle(2);
					Engine.font.drawString(g, "CONNECTION FAILED,", 88, 90,Graphics.HCENTER | Graphics.VCENTER);
					Engine.font.drawString(g, "PLEASE TRY AGAIN....", 88, 110,Graphics.HCENTER | Graphics.VCENTER);
					if (retryTimer == null) {
						retryTimer = new Timer();
						retryTimer.schedule(new RetryTimerTask(this), 3000L);
					}
					
				}
			// Clearing submittingVote makes the next download show the plain DOWNLOADING text.
			if(submittingVote) {
				submittingVote=false;
			}
			
		}
	}
	 
	 /**
	  * Writes the current design, reusing editId when editing, re-submitting or overwriting a
	  * same-named design, and otherwise taking a new slot. With all 10 slots used, allocSlot gives
	  * -1 and the design is only encoded, for the submit form.
	  */
	 public final void saveDesign(){
		 int saveID;
		 System.out.println("isEdit=" + isEdit);
		 System.out.println("issub=" + isSubmitted);
		 System.out.println("isSaveagain=" + saveAgain);
		 if(isEdit){
			 saveID=editId;
			 System.out.println("editID1=" + editId);
		 }else if(isSubmitted){
			 saveID=editId;
			 System.out.println("editID2=" + editId);
		 }else if(saveAgain){
			 saveID=editId;
			 System.out.println("editID3=" + editId);
		 }else{
			 saveID=allocSlot();
		 }
		 System.out.println("saveID=" + saveID);
		 designData=DesignStore.encodeStrokes(faceModel, eyeshadowStrokes, blushStrokes, lipstickStrokes, eyelinerStrokes, mascaraStrokes);
		 if(saveID<0){
			 return;
		 }
		 DesignStore.saveName(designName,saveID);
		 try {
			DesignStore.saveRecord(DesignStore.toBytes(designData), saveID);
			System.out.println("save ok....ID = " + saveID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(savedInfo!=null){
			System.out.println("savedInfo != null");
			// savedInfo holds the rank allocSlot just wrote, so it is stored together with the
			// record.
			DesignStore.saveInfo(savedInfo);
		}else{
			System.out.println("savedInfo = null");
		}
		// The name and its slot are appended even when it overwrites an existing slot; the list is
		// rebuilt from the store before it is shown again.
		savedNames.addElement(designName);
		designIds.addElement(new Integer(saveID));

		for(int i=0;i<savedInfo.length;i++){
			System.out.print(savedInfo[i]+",");
		}
		
		// savedIds is computed only while still null; an existing order stays until loadSaved runs
		// again.
		if(savedIds==null){
			savedIds=sortedIndexes(savedInfo);
			System.out.println("saveInfo == null");
		}
		for(int i=0;i<savedIds.length;i++){
			System.out.print(savedIds[i]+",");
		}
	}
	 
	 /**
	  * Starts the download for listMode and raises the message box; drawMessage then shows
	  * progress and opens the vote list on success. The own-designs request sends the user's name
	  * and e-mail, URL-encoded.
	  */
	 private void  fetchScores() {
		 switch(listMode)
			{		
				case 0:
					new ScoreRequest("http://scores.example/rdscore/getscore.asp");
					requesting = true;
					showMessage=true;
					break;
				case 1:
					new ScoreRequest("http://scores.example/rdscore/getnew.asp");
					requesting = true;
					showMessage=true;
					break;
				case 2:
					System.out.println("url=http://scores.example/rdscore/getall.asp?name="+Engine.userName+"&email="+Engine.userEmail);
					new ScoreRequest("http://scores.example/rdscore/getall.asp?name="+DesignStore.urlEncode(Engine.userName)+"&email="+DesignStore.urlEncode(Engine.userEmail));
					requesting = true;
					showMessage=true;
					break;
					
			}
			System.out.println("downll....");

	 }
	 /**
	  * Gives the first free slot (rank 0) the next rank, max + 1, and returns its index, or -1
	  * when all ten are used. Example: ranks [2,0,1,0,...] give slot 1 rank 3. The rank goes into
	  * savedInfo at once, and saveDesign stores it.
	  */
	 private int allocSlot(){
		 int tmp=maxValue(savedInfo);
		 tmp+=1;
		 for(int i=0;i<savedInfo.length;i++){
			 if(savedInfo[i]==0){
				 savedInfo[i]=tmp;
				 return i;
			 }
		 }
		 return -1;
	 }
	 /**
	  * Counts used slots, those with a non-zero rank; openSaved, the list painters and the
	  * full-store check rely on it.
	  */
	 public final int designCount() {
			int c = 0;
			for (int i = 0; i < savedInfo.length; i++) {
				if (savedInfo[i] != 0) {
					c++;
				}
			}
			return c;
	 }

	 /**
	  * Handles raw, unmapped key codes. On the main screen with no menu open and outside gridMode,
	  * 4 and 6 move padX within 0 to 59. On 8, an even padX steps up, and an odd one steps back
	  * down and raises padY (max 25). On 2, an even padX steps up and lowers padY (min 0), and an
	  * odd one steps down.
	  */
	 public final void keyReleased(int keyCode) {
		 switch (keyCode) {
		 case -4:
		 case Canvas.KEY_NUM6:
			 if (this.mainMenuOpen && !this.nameMenuOpen && !this.mainSubOpen) {
				 if(this.moveState != 10 && !gridMode) {
					 padX = padX < 59 ? padX + 1 : padX;
				 }
				 moveState = 0;
			 }
			 break;
		 case -3:
		 case Canvas.KEY_NUM4:
			 if (this.mainMenuOpen && !this.nameMenuOpen && !this.mainSubOpen) {
				 if(this.moveState != 10 && !gridMode) {
					 // Unlike the other keys, a left release that moves the cursor leaves
					 // moveState unchanged.
					 padX = padX > 0 ? padX - 1 : 0;
					 break;
				 }
				moveState = 0;
			}
			break;
		 case -2:
		 case Canvas.KEY_NUM8:
			 if (this.mainMenuOpen && !this.nameMenuOpen && !this.mainSubOpen) {	 
				 if(this.moveState != 10 && !gridMode) {
					 if((padX + 1) % 2 != 0) {
						 padX ++;
					 } else {	
						 padX --;
						 padY = padY < 25 ? padY + 1 : padY;
					 }
				 }	 
				 moveState = 0;
			 }
			 break;
		 case -1:
		 case Canvas.KEY_NUM2:
			 if (this.mainMenuOpen && !this.nameMenuOpen && !this.mainSubOpen) {
				 if(this.moveState != 10 && !gridMode) {
					if((padX + 1) % 2 != 0) {
					    padX ++;
					    padY = padY > 0 ? padY - 1 : 0;
					} else {
					    padX--;
					}
				 }
				 moveState = 0;
			 }
			 break;
		 }
		 // Clearing moveDir on any release stops the brush, because drawMain moves it only while
		 // moveDir is non-zero.
		 if (this.moveDir != 0) {
			 this.moveDir = 0;
		 }
	 }
	 
}

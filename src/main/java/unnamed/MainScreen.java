/*
 * Runs the game's front end as one state machine on a BaseCanvas. screenState decides what paint
 * draws and how handleKey reacts: the splash loading bar (0) leads to the intro picture (1) and
 * the main menu (2), and from there to the help (22) and about (26) texts, the start-mode menu
 * (198) or the game itself (98). Work is split between the two methods. For the pause menu and the
 * text screens, handleKey only raises selectRequested or backRequested, and paint acts on the flag
 * when it next draws. Shared ButtonImages pictures are loaded, or set to null with System.gc()
 * calls, as states change, and the background MIDI player is started or closed around the intro.
 */
package unnamed;

import engine.Engine;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

public final class MainScreen extends BaseCanvas implements Updatable {
    /**
     * Pause menu labels; their positions match the cases paint runs when selectRequested is set in
     * state 4.
     */
    private String[] pauseMenu = {"Continue", "New Game", "Main Menu", "Exit"};
    /**
     * Main menu labels, in the order that handleKey's state-2 switch dispatches on selectedIndex:
     * 0 starts a design and 5 exits.
     */
    private String[] mainMenuItems = {"NEW MAKEUP", "INSTRUCTIONS", "MY MAKEUP", "POPULAR MAKEUP", "ABOUT EXAMPLESOFT", "EXIT"};
    /**
     * Labels of the start-mode menu drawn in state 198; the field starts null, so it must be
     * filled before that state is painted.
     */
    public String[] menuItems = null;
    /**
     * Help text for state 22, one short screen line per entry, passed to drawLines.
     */
    private String[] helpLines = {"Use your mobile ", "keypad (1,2,3,4,6,", "7,8,9) to control", " your cursor and", " press 5 to apply", " make up", "Apply Makeup: Press", " '0' to activate ", "the makeup menu and", " choose from the ", "items and colours", " available. ", "Save your creation:", "Once you are ready,", "click on 'save',", "give your creation", "a name and you have", "the choice to either", "submit it for ", "others to view or", "save to your folder.", "Send to Friend: ", "From the menu, you", "have the option to", "send your design", "to a friend by MMS.", "Vote for popular", "designs: Click", "on popular designs", "and vote for other", "designs too. View ", "your own submitted ", "designs and see the", "votes that you have", "received."};
    /**
     * About text for state 26, drawn the same way as helpLines.
     */
    private String[] aboutLines = {"Did you know that Fugu", "is a fatal delicacy?", "Now experience the", "same heart pounding ", "yet deliciously prepared", "menu of games @", "www.examplesoft.example.", "What r u waiting for?", "Get Hooked!"};

    @Override // unnamed.BaseCanvas
    public final void loadMusic() {
        try {
            // Loads the background MIDI from the JAR with prefetch before realize; errors are only
            // printed, and the key handling tests player for null before each use.
            this.player = Manager.createPlayer(getClass().getResourceAsStream("/bg.mid"), "audio/midi");
            this.player.prefetch();
            this.player.realize();
            // A loop count of -1 makes the player repeat the tune indefinitely once started.
            this.player.setLoopCount(-1);
        } catch (MediaException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        System.out.println("screen loading....");
    }

    @Override // unnamed.BaseCanvas
    public final void handleKey(int keyCode) {
        // Soft keys arrive as negative codes and the others as game actions or digit codes;
        // InputMapper.map folds them into one value for the switch.
        int action = InputMapper.map(Engine.canvas.getGameAction(keyCode), keyCode);
        switch (action) {
            case -6:
            case Canvas.KEY_STAR:
                // In state 13 the left soft key opens a fresh design store at its first page.
                if (this.screenState == 13) {
                    Engine.instance.designStore = new DesignStore();
                    DesignStore.page = 0;
                    Engine.display.setCurrent(Engine.instance.designStore);
                }
                // In state 110 the left soft key is the music-on answer: the player starts if
                // loading succeeded, and then the intro (state 1) follows.
                if (this.screenState != 110) {
                    return;
                }
                try {
                    if (this.player != null) {
                        this.player.start();
                    }
                } catch (MediaException e) {
                    e.printStackTrace();
                }
                this.screenState = 1;
                return;
            case -5:
            case Canvas.FIRE:
            case Canvas.KEY_NUM5:
                // In the pause menu FIRE only sets selectRequested; paint carries out the chosen
                // item on its next frame.
                if (this.screenState == 4) {
                    this.selectRequested = true;
                }
                // On the help, about and score screens and in state 7, FIRE acts as back, raising
                // backRequested, which paint checks, along with exitRequested.
                if (this.screenState == 26 || this.screenState == 22 || this.screenState == 24 || this.screenState == 7) {
                    this.backRequested = true;
                    this.exitRequested = true;
                }
                if (this.screenState == 97) {
                    changeState(98);
                }
                // The main-menu block runs before the state-1 block below, so the press that
                // leaves the intro for the menu does not also activate a menu item.
                if (this.screenState == 2) {
                    switch (this.selectedIndex) {
                        case 0:
                            changeState(198);
                            this.selectedIndex = 0;
                            // The start-mode menu waits for its own key press.
                            return;
                        case 1:
                            // Help opens scrolled to the top, with exitRequested raised as well.
                            changeState(22);
                            this.scrollOffset = 0;
                            this.exitRequested = true;
                            break;
                        case 2:
                            // The page leaves model selection for its idle state, where the
                            // list's keys work and FIRE starts editing.
                            Engine.game.state = -1;
                            Engine.game.openSaved();
                            changeState(98);
                            break;
                        case 3:
                            Engine.game.state = -1;
                            Engine.game.nameTaken = false;
                            Engine.game.showMessage = true;
                            // Popular designs are loaded from the server; the view waits for the
                            // reply while requesting is set.
                            new ScoreRequest("http://examplesoft.example/rdscore/getscore.asp");
                            Engine.game.requesting = true;
                            MakeupPage.listMode = 0;
                            changeState(98);
                            break;
                        case 4:
                            // About opens at the top of its text.
                            changeState(26);
                            this.scrollOffset = 0;
                            break;
                        case 5:
                            // notifyDestroyed does not end this method, so the player is still
                            // closed after it when one exists.
                            Engine.instance.notifyDestroyed();
                            if (this.player != null) {
                                this.player.close();
                                break;
                            }
                            break;
                    }
                }
                // Leaving the intro stops and releases the music and drops the intro and splash
                // pictures before garbage collection. Only then are the menu and button images
                // loaded that state 2's paint draws.
                if (this.screenState == 1) {
                    stopMusic();
                    if (this.player != null) {
                        this.player.close();
                        this.player = null;
                    }
                    changeState(2);
                    ButtonImages.intro = null;
                    ButtonImages.splash = null;
                    System.gc();
                    ButtonImages.menu = ImageLoader.load("/menu.png");
                    ButtonImages.button0 = ImageLoader.load("/btn0.png");
                    ButtonImages.button1 = ImageLoader.load("/btn1.png");
                    ButtonImages.button2 = ImageLoader.load("/btn2.png");
                    System.gc();
                }
                // Start-mode choice. With the option screen enabled, item 0 sets variant 1 and
                // shows that screen, item 1 closes the audio player and goes on as variant 0, and
                // other items do nothing. With it disabled, every press takes the variant-0 path,
                // which loads the game images and enters state 98.
                if (this.screenState == 198) {
                    if (Engine.optionScreen.enabled) {
                        if (this.selectedIndex == 0) {
                            MakeupPage.variant = 1;
                            AudioPlayer.open();
                            Engine.display.setCurrent(Engine.optionScreen);
                            return;
                        }
                        if (this.selectedIndex != 1) {
                            return;
                        }
                        AudioPlayer.close();
                    }
                    MakeupPage.variant = 0;
                    Engine.game.loadImages();
                    changeState(98);
                }
                return;
            case -4:
            case Canvas.KEY_NUM6:
                return;
            case -3:
            case Canvas.KEY_NUM4:
                return;
            case -2:
            case Canvas.DOWN:
            case Canvas.KEY_NUM8:
                if (this.screenState == 198) {
                    // Here any press lands on 1: from 0 the sum 1 passes the >= 1 test, and from 1
                    // the sum 2 does too, so the two-item menu stops at its second entry.
                    this.selectedIndex = this.selectedIndex + 1 >= 1 ? 1 : this.selectedIndex + 1;
                }
                if (this.screenState == 2) {
                    // The main menu wraps: down from item 5 (EXIT) goes back to 0.
                    this.selectedIndex = this.selectedIndex < 5 ? this.selectedIndex + 1 : 0;
                }
                if (this.screenState == 4) {
                    // The pause menu stops at its last item, index 3.
                    this.selectedIndex = this.selectedIndex < this.pauseMenu.length - 1 ? this.selectedIndex + 1 : this.pauseMenu.length - 1;
                }
                // scrollOffset moves on every down press whatever the state; opening help or about
                // resets it to 0.
                this.scrollOffset++;
                return;
            case -1:
            case Canvas.UP:
            case Canvas.KEY_NUM2:
                if (this.screenState == 198) {
                    this.selectedIndex = this.selectedIndex - 1 <= 0 ? 0 : this.selectedIndex - 1;
                }
                // Up never wraps: in these states selectedIndex stops at 0, unlike the wrapping
                // down key of the main menu.
                if (this.screenState == 2 || this.screenState == 4 || this.screenState == 40 || this.screenState == 50) {
                    this.selectedIndex = this.selectedIndex > 0 ? this.selectedIndex - 1 : 0;
                }
                if (this.screenState == 7) {
                    this.selectedIndex = this.selectedIndex > 0 ? this.selectedIndex - 1 : 0;
                }
                // Every up press lowers scrollOffset with no lower bound, so it can drop below 0.
                this.scrollOffset--;
                return;
            case -7:
            case Canvas.KEY_POUND:
                // The right soft key or # steps back: state 5 returns to the main menu.
                if (this.screenState == 5) {
                    changeState(2);
                    this.exitRequested = true;
                }
                if (this.screenState == 26 || this.screenState == 22 || this.screenState == 24 || this.screenState == 7) {
                    this.backRequested = true;
                }
                // In state 13 the design store is reset before the main menu comes back.
                if (this.screenState == 13) {
                    Engine.instance.designStore.reset();
                    changeState(2);
                }
                // In state 110 this is the no-music answer: stopMusic is called and the intro
                // follows without starting the player.
                if (this.screenState == 110) {
                    stopMusic();
                    this.screenState = 1;
                    return;
                }
                return;
            case Canvas.KEY_NUM0:
                return;
            default:
                return;
        }
    }

    @Override // unnamed.BaseCanvas
    public final void handleKeyRelease(int i) {
    }

    @Override // unnamed.BaseCanvas
    public final void paint(Graphics graphics) {
        // The clip reaches 30 pixels below the 208-pixel area, and that strip is cleared to black
        // on each frame before the state's picture is drawn.
        graphics.setClip(0, 0, 176, 208 + 30);
        graphics.setColor(0);
        graphics.fillRect(0, 208, 176, 238);
        // animTick counts from 0 to 2000 and then wraps; this method only advances it.
        if (this.animTick < 2000) {
            this.animTick++;
        } else {
            this.animTick = 0;
        }
        switch (this.screenState) {
            case 0:
                // Splash screen with loading bar
                graphics.setColor(0xFFFFFF);
                graphics.fillRect(0, 0, 176, 208 + 30);
                graphics.setColor(0);
                graphics.drawRect(36, 178, 106, 8);
                graphics.setColor(0xFF0000);
                // The bar grows 5 pixels per frame: introProgress runs from 0 to 21, so the last
                // frame fills 105 pixels from x 37, just inside the 106-wide frame drawn at x 36.
                graphics.fillRect(37, 179, this.introProgress * 5, 7);
                // Anchor 3 (horizontal and vertical centre) places the picture around 88,104, the
                // middle of the 176 by 208 area.
                graphics.drawImage(ButtonImages.splash, 88, 104, 3);
                // After 22 frames the splash is dropped, intro.png is loaded and state 1 begins on
                // the next paint.
                if (this.introProgress <= 20) {
                    this.introProgress++;
                    return;
                } else {
                    this.screenState = 1;
                    this.introProgress = 0;
                    ButtonImages.splash = null;
                    ButtonImages.intro = ImageLoader.load("/intro.png");
                    return;
                }
            case 1:
                // State 1 is also entered from state 110 by handleKey, so the splash is released
                // here if it is still held.
                if (ButtonImages.splash != null) {
                    ButtonImages.splash = null;
                    System.gc();
                }
                graphics.drawImage(ButtonImages.intro, 88, 104, 3);
                return;
            case 2:
                // The intro picture is released the first time the menu is drawn.
                if (ButtonImages.intro != null) {
                    ButtonImages.intro = null;
                    System.gc();
                }
                graphics.drawImage(ButtonImages.menu, 88, 104, 3);
                // Rows are 18 pixels apart: row i's button is centred at y = 78 + 18i (row 5 at
                // 168), and its label sits 3 pixels higher, centred on x 88 with anchor 17.
                for (int i = 0; i < this.mainMenuItems.length; i++) {
                    Engine.font.setStyle(1);
                    if (this.selectedIndex == i) {
                        // The selected row layers button1 over button0; other rows use button2.
                        graphics.drawImage(ButtonImages.button0, 88, (118 + (i * 18)) - 40, 3);
                        graphics.drawImage(ButtonImages.button1, 88, (118 + (i * 18)) - 40, 3);
                        Engine.font.drawString(graphics, this.mainMenuItems[i], 88, (115 + (i * 18)) - 40, 17);
                    } else {
                        graphics.drawImage(ButtonImages.button2, 88, (118 + (i * 18)) - 40, 3);
                        Engine.font.drawString(graphics, this.mainMenuItems[i], 88, (115 + (i * 18)) - 40, 17);
                    }
                }
                return;
            default:
                return;
            case 4:
                // Pause menu
                graphics.drawImage(ButtonImages.menu, 0, 0, 20);
                for (int i = 0; i < this.pauseMenu.length; i++) {
                    // The selected entry is drawn in style 0, 2 pixels up and left of the style-2
                    // position the others use; for example, item 1 is at 18,128 instead of 20,130.
                    if (i == this.selectedIndex) {
                        Engine.font.setStyle(0);
                        Engine.font.drawString(graphics, this.pauseMenu[i], 18, 108 + (i * 20), 20);
                    } else {
                        Engine.font.setStyle(2);
                        Engine.font.drawString(graphics, this.pauseMenu[i], 20, 110 + (i * 20), 20);
                    }
                }
                // Acts on the FIRE press that handleKey recorded, then clears the flag so the
                // choice runs once.
                if (this.selectRequested) {
                    switch (this.selectedIndex) {
                        case 0:
                            InputMapper.enterGame(Engine.game, false, false, false);
                            break;
                        case 1:
                            changeState(198);
                            break;
                        case 2:
                            // Main Menu does not call changeState: it sets nextState to 2 and
                            // raises exitRequested, with delayTicks 999 and counter reset to 0.
                            this.nextState = 2;
                            this.exitRequested = true;
                            this.delayTicks = 999;
                            this.counter = 0;
                            break;
                        case 3:
                            Engine.instance.notifyDestroyed();
                            break;
                    }
                    this.selectRequested = false;
                    return;
                }
                return;
            case 5:
                return;
            case 13:
                return;
            case 22:
                graphics.drawImage(ButtonImages.menu, 0, 0, 20);
                drawLines(graphics, this.helpLines, 88, 70, 5, 20);
                graphics.setColor(0);
                graphics.fillRect(0, 208 - 15, 176, 15);
                Engine.font.setStyle(2);
                Engine.font.drawString(graphics, "BACK(#)", 176 - 5, 208 - 5, 40);
                // A back press from handleKey (FIRE or #) is acted on here: the main menu returns
                // and the flag is cleared.
                if (this.backRequested) {
                    changeState(2);
                    this.backRequested = false;
                    return;
                }
                return;
            case 24:
                // Score table
                graphics.setClip(0, 0, 176, 208);
                graphics.drawImage(ButtonImages.menu, 0, 0, 20);
                graphics.setColor(0xFFFFFF);
                graphics.drawRect(26, 87, 185, 127);
                graphics.setColor(0);
                graphics.fillRect(27, 88, 184, 18);
                graphics.setColor(0x3E3E3E);
                // Two shades alternate: these three bands start at y 106, 142 and 178 ((i * 18) <<
                // 1 is 36i), and the darker ones below start at 124, 160 and 196.
                for (int i = 0; i < 3; i++) {
                    graphics.fillRect(27, 86 + ((i * 18) << 1) + 20, 184, 18);
                }
                graphics.setColor(0x2A2A2A);
                for (int i = 0; i < 3; i++) {
                    graphics.fillRect(27, 104 + ((i * 18) << 1) + 20, 184, 18);
                }
                Engine.font.drawString(graphics, "TOP SCORE", 88, 70, 17);
                Engine.font.drawString(graphics, "Rank", 35, 96, 20);
                Engine.font.drawString(graphics, "Score", 110, 96, 20);
                graphics.setColor(0xFFFFFF);
                // Three adjacent lines at x 88 to 90 make a thick divider between the rank and
                // score columns.
                graphics.drawLine(89, 87, 89, 87 + 127);
                graphics.drawLine(89 + 1, 87, 89 + 1, 87 + 127);
                graphics.drawLine(89 - 1, 87, 89 - 1, 87 + 127);
                for (int i = 0; i < 5; i++) {
                    String str = null;
                    // A score of 0 is shown as "---"; each rank i + 1 and its score share a row 18
                    // pixels below the previous one.
                    if (this.scores[i] == 0) {
                        str = "---";
                    } else {
                        str = String.valueOf(this.scores[i]);
                    }
                    Engine.font.drawString(graphics, String.valueOf(i + 1), 42, 110 + (i * 18), 20);
                    Engine.font.drawString(graphics, str, 113, 110 + (i * 18), 20);
                }
                graphics.setColor(0);
                graphics.fillRect(0, 178, 176, 208 - 178);
                Engine.font.setStyle(2);
                Engine.font.drawString(graphics, "BACK(#)", 176 - 5, 208 - 5, 40);
                if (this.backRequested) {
                    changeState(2);
                    this.backRequested = false;
                    return;
                }
                return;
            case 26:
                graphics.drawImage(ButtonImages.menu, 0, 0, 20);
                drawLines(graphics, this.aboutLines, 88, 70, 5, 20);
                graphics.setColor(0);
                graphics.fillRect(0, 208 - 15, 176, 15);
                Engine.font.setStyle(2);
                Engine.font.drawString(graphics, "BACK(#)", 176 - 5, 208 - 5, 40);
                if (this.backRequested) {
                    changeState(2);
                    this.backRequested = false;
                    return;
                }
                return;
            case 50:
                return;
            case 97:
                return;
            case 98:
                // While in state 98, every painted frame hands over to the game through
                // InputMapper.enterGame.
                InputMapper.enterGame(Engine.game, false, false, false);
                return;
            // State 110 waits for a soft key: the left one starts the music, the right one goes on
            // without it; both move on to the intro.
            case 110:
                return;
            case 198:
                if (ButtonImages.intro != null) {
                    ButtonImages.intro = null;
                    System.gc();
                }
                graphics.drawImage(ButtonImages.menu, 88, 104, 3);
                // Same layout as the main menu but 40 pixels lower, with rows centred at y = 118 +
                // 18i.
                for (int i = 0; i < this.menuItems.length; i++) {
                    Engine.font.setStyle(1);
                    if (this.selectedIndex == i) {
                        graphics.drawImage(ButtonImages.button0, 88, 118 + (i * 18), 3);
                        graphics.drawImage(ButtonImages.button1, 88, 118 + (i * 18), 3);
                        Engine.font.drawString(graphics, this.menuItems[i], 88, 115 + (i * 18), 17);
                    } else {
                        graphics.drawImage(ButtonImages.button2, 88, 118 + (i * 18), 3);
                        Engine.font.drawString(graphics, this.menuItems[i], 88, 115 + (i * 18), 17);
                    }
                }
                return;
        }
    }
}

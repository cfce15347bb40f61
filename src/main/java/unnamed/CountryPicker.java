/*
 * Full-screen country chooser worked from the keypad: left and right pick a starting letter, up
 * and down pick a country under that letter, and a select key stores the choice in Engine.country
 * and passes the display to the design store form with the user's details. keyPressed only moves
 * groupIndex and itemIndex and never asks for a repaint. The background thread from startThread
 * repaints every 100 ms, and paint reads both indices to draw the letter strip and the current
 * group's list. So the screen follows key presses only once startThread's loop is running.
 */
package unnamed;

import engine.Engine;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class CountryPicker extends Canvas implements Runnable, Updatable {
    private Thread thread;
    /**
     * One letter per country group; paint reads it with the same index as countries, so both
     * arrays must keep 26 entries in the same order.
     */
    private String[] alphabet = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};
    /**
     * Twenty-six groups in alphabet order, each ending with "other", so every group has at least
     * one entry and itemIndex 0 is always valid; the w and x groups hold only that entry.
     */
    private String[][] countries = {new String[]{"Algeria", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan", "other"}, new String[]{"Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia", "Botswana", "Brazil", "Brunei", "Bulgaria", "other"}, new String[]{"Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia", "Cuba", "Cyprus", "Czech Republic", "other"}, new String[]{"Denmark", "other"}, new String[]{"Ecuador", "Egypt", "Estonia", "Ethiopia", "other"}, new String[]{"Finland", "France", "other"}, new String[]{"Germany", "Ghana", "Greece", "other"}, new String[]{"Hungary", "other"}, new String[]{"India", "Indonesia", "Iran", "Ireland", "Israe", "Italy", "other"}, new String[]{"Jamaica", "Japan", "Jordan", "other"}, new String[]{"Kazakhstan", "Kenya", "Kuwait", "other"}, new String[]{"Latvia", "Lebanon", "Libya", "Lithuania", "other"}, new String[]{"Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco", "other"}, new String[]{"Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria", "Norway", "other"}, new String[]{"Oman", "other"}, new String[]{"Pakistan", "Paraguay", "Peru", "Philippines", "Poland", "Portugal", "other"}, new String[]{"Qatar", "other"}, new String[]{"Romania", "Russia", "other"}, new String[]{"Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia", "South Africa", "Spain", "Sri Lanka", "Sweden", "Switzerland", "Syria", "other"}, new String[]{"Tanzania", "Thailand", "Turkey", "other"}, new String[]{"Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States", "Uruguay", "other"}, new String[]{"Venezuela", "Vietnam", "other"}, new String[]{"other"}, new String[]{"other"}, new String[]{"Yemen", "other"}, new String[]{"Zambia", "Zimbabwe", "other"}};
    /**
     * Selected letter group, kept within 0..25 by the wrapping in keyPressed.
     */
    private int groupIndex = 0;
    /**
     * Selected row within the current group; reset to 0 on every group change because the groups
     * differ in length.
     */
    private int itemIndex = 0;
    private Engine engine = Engine.instance;

    public CountryPicker() {
        // Takes the whole screen and makes itself the current displayable of the engine's display
        // as soon as it is built.
        setFullScreenMode(true);
        Display.getDisplay(this.engine).setCurrent(this);
    }

    protected final void keyPressed(int keyCode) {
        // InputMapper.map merges raw key codes and game actions, so one case list covers soft keys
        // (negative codes), game actions and number keys; the right soft key, # and unmapped keys
        // do nothing.
        switch (InputMapper.map(Engine.canvas.getGameAction(keyCode), keyCode)) {
            case -7:
            case Canvas.KEY_POUND:
            default:
                return;
            case -6:
            case -5:
            case Canvas.FIRE:
            case Canvas.KEY_STAR:
            case Canvas.KEY_NUM5:
                // Store the chosen country and show the filled-in details
                Engine.country = this.countries[this.groupIndex][this.itemIndex];
                // Turns the shared design store form into a confirmation step: its next command
                // gives way to submit, and the appended summary shows the stored user name, email
                // and the country just chosen.
                this.engine.designStore.reset();
                this.engine.designStore.removeCommand(this.engine.designStore.nextCommand);
                this.engine.designStore.addCommand(this.engine.designStore.submitCommand);
                this.engine.designStore.append("Name:" + Engine.userName + "\nEmail: " + Engine.userEmail + "\nCountry:" + Engine.country);
                Engine.display.setCurrent(Engine.instance.designStore);
                return;
            case -4:
            case Canvas.RIGHT:
            case Canvas.KEY_NUM6:
                // Right wraps from z (25) back to a (0), and the list restarts at its first row.
                this.groupIndex = this.groupIndex >= 25 ? 0 : this.groupIndex + 1;
                this.itemIndex = 0;
                return;
            case -3:
            case Canvas.LEFT:
            case Canvas.KEY_NUM4:
                // Left wraps the other way: from group 0 the expression gives 0 + 25 = 25, the z
                // group.
                this.groupIndex = this.groupIndex <= 0 ? this.groupIndex + 25 : this.groupIndex - 1;
                this.itemIndex = 0;
                return;
            case -2:
            case Canvas.DOWN:
            case Canvas.KEY_NUM8:
                // Down wraps to the top after the last row; in the two-entry d group, row 1 goes
                // back to row 0.
                this.itemIndex = this.itemIndex >= this.countries[this.groupIndex].length - 1 ? 0 : this.itemIndex + 1;
                return;
            case -1:
            case Canvas.UP:
            case Canvas.KEY_NUM2:
                // Up from row 0 jumps to the last row, length - 1; in the seven-entry a group that
                // is row 6, "other".
                this.itemIndex = this.itemIndex <= 0 ? this.itemIndex + (this.countries[this.groupIndex].length - 1) : this.itemIndex - 1;
                return;
        }
    }

    public final void startThread() {
        // Starts the repaint loop in run on a new thread; key presses alone do not redraw the
        // screen.
        this.thread = new Thread(this);
        this.thread.start();
    }

    protected final void paint(Graphics graphics) {
        // The canvas is treated as a fixed 176 by 208 area that is cleared to black on each frame
        // before anything is drawn.
        graphics.setClip(0, 0, 176, 208);
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, 176, 208);
        TextDrawer.draw(graphics, "select your country", 88, 10, 20, 0, TextDrawer.highlight);
        TextDrawer.draw(graphics, "{", 10, 30, 20, 0, TextDrawer.highlight);
        TextDrawer.draw(graphics, "}", 167, 30, 20, 0, TextDrawer.highlight);
        // Letter strip shows eight letters and scrolls once the selection passes the eighth
        for (int i = 0; i < 8; i++) {
            // While the group is among the first eight, the strip shows a to h and highlights the
            // slot equal to groupIndex.
            if (this.groupIndex < 8) {
                if (i == this.groupIndex) {
                    TextDrawer.draw(graphics, this.alphabet[i], 48 + (i * 10), 30, 20, 0, TextDrawer.highlight);
                } else {
                    TextDrawer.draw(graphics, this.alphabet[i], 48 + (i * 10), 30, 20, 0, TextDrawer.plain);
                }
            } else if (i == 7) {
                // Past h the window starts at groupIndex - 7, so the chosen letter always sits in
                // the last slot: for groupIndex 12 the strip shows alphabet[5..12], f to m, with m
                // at x = 48 + 70 = 118.
                TextDrawer.draw(graphics, this.alphabet[i + (this.groupIndex - 7)], 48 + (i * 10), 30, 20, 0, TextDrawer.highlight);
            } else {
                TextDrawer.draw(graphics, this.alphabet[i + (this.groupIndex - 7)], 48 + (i * 10), 30, 20, 0, TextDrawer.plain);
            }
        }
        // Each country of the current group gets a 10-pixel row starting at y = 50; the longest
        // group, s with 12 entries, ends at y = 160.
        for (int i = 0; i < this.countries[this.groupIndex].length; i++) {
            if (i == this.itemIndex) {
                TextDrawer.draw(graphics, this.countries[this.groupIndex][i], 88, 50 + (i * 10), 20, 0, TextDrawer.highlight);
            } else {
                TextDrawer.draw(graphics, this.countries[this.groupIndex][i], 88, 50 + (i * 10), 20, 0, TextDrawer.plain);
            }
        }
    }

    public final void run() {
        while (true) {
            try {
                // Asks for a repaint ten times a second; an interrupt only prints its trace, and
                // the loop carries on.
                repaint();
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}

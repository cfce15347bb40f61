/*
 * Form for sending the current design to a friend by MMS: it asks for a phone number and a subject
 * and shows Engine.game.preview with the invitation text. OK checks that neither field is blank,
 * then empties the form down to a wait message and creates an MmsSender. BACK returns to the
 * full-screen game canvas and drops the preview. buildParts packs the invitation text and the
 * encoded preview image into two message parts.
 */
package unnamed;

import engine.Engine;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;
import javax.wireless.messaging.MessagePart;
import javax.wireless.messaging.SizeExceededException;

public final class MmsShareForm extends Form implements CommandListener {
    private Alert alert;
    private String imageType = "image/png";
    private String textType = "text/plain";
    private String messageText = "Hi. Check out the make up I applied on this model. You can try it too with the Razzle Dazzle application from examplesoft.example";
    private String messageBody = "";
    /**
     * At most 15 characters, entered under the PHONENUMBER constraint.
     */
    TextField phoneField = new TextField("Your friends number:", "", 15, TextField.PHONENUMBER);
    TextField subjectField = new TextField("Enter your message subject:", "", 15, TextField.ANY);
    private Command okCommand = new Command("OK", Command.OK, 1);
    private Command backCommand = new Command("BACK", Command.BACK, 2);

    public MmsShareForm(String title) {
        super(title);
        this.phoneField.setLayout(Item.LAYOUT_CENTER);
        append(this.phoneField);
        append(this.subjectField);
        // The invitation text serves as the label of the preview image.
        append(new ImageItem(this.messageText, Engine.game.preview, ImageItem.LAYOUT_CENTER, ""));
        addCommand(this.okCommand);
        addCommand(this.backCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.okCommand) {
            // The phone field is checked before the subject, so each press shows at most one alarm
            // alert, for the first blank field.
            if (this.phoneField.getString().trim().equals("") || this.phoneField.getString() == null) {
                this.alert = new Alert("ALERT", "PHONE NUMBER CAN NOT BE EMPTY", null, AlertType.ALARM);
                Engine.display.setCurrent(this.alert);
                return;
            } else if (this.subjectField.getString().trim().equals("") || this.subjectField.getString() == null) {
                this.alert = new Alert("ALERT", "SUBJECT CAN NOT BE EMPTY", null, AlertType.ALARM);
                Engine.display.setCurrent(this.alert);
                return;
            } else {
                // With the fields and both commands removed, the form shows only the wait text
                // once sending begins.
                deleteAll();
                removeCommand(this.okCommand);
                removeCommand(this.backCommand);
                append("PLEASE WAIT...");
                new MmsSender();
                return;
            }
        }
        if (command == this.backCommand) {
            // Back restores full-screen mode before showing the canvas and releases the preview
            // image.
            Engine.canvas.setFullScreenMode(true);
            Engine.display.setCurrent(Engine.canvas);
            Engine.game.preview = null;
            System.gc();
        }
    }

    public final MessagePart[] buildParts() {
        // Part 0 is the invitation text in UTF-8, and part 1 is the PNG-typed preview with the
        // subject as its content location; if an exception is caught, the part being built stays
        // null in the returned array.
        MessagePart[] parts = new MessagePart[2];
        String encoding = "UTF-8";
        try {
            // messageBody is always set to messageText here, so the text part never depends on
            // user input.
            this.messageBody = this.messageText;
            byte[] bytes = this.messageBody.getBytes(encoding);
            parts[0] = new MessagePart(bytes, 0, bytes.length, this.textType, "id0", "contentLocation", encoding);
            String subject = this.subjectField.getString();
            byte[] imageBytes = ImageEncoder.encode(Engine.game.preview, 8);
            parts[1] = new MessagePart(imageBytes, 0, imageBytes.length, this.imageType, "id1", subject, null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (SizeExceededException e2) {
            e2.printStackTrace();
        }
        return parts;
    }
}

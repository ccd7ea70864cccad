/*
 * Static lists of notes and cards that the QR fragment and the scannable activity read.
 */
package torrira.app.rpass.barcode;

import torrira.app.rpass.model.CreditCard;
import torrira.app.rpass.model.Note;

import java.util.ArrayList;

public class BarcodeStore {
    public static ArrayList<Note> selectedNotes = new ArrayList<>();
    public static ArrayList<CreditCard> selectedCards = new ArrayList<>();
}

/*
 * Produces random passwords from SecureRandom. The public entry point asks for 12 characters drawn
 * from uppercase, lowercase, digit and punctuation sets.
 */
package torrira.app.rpass;

import java.security.SecureRandom;
import java.util.Random;

public class PasswordGenerator {

    public static String generateRandomPassword(){

        // Twelve characters: one from each of the four sets, then eight drawn from the 84
        // characters of all sets combined (26 + 26 + 10 + 22).
        return buildPassword(12, true, true, true, true);
    }

    /**
     * The guaranteed characters come first in the fixed order uppercase, lowercase, digit,
     * punctuation. A length below the number of enabled sets still keeps one per set, so the
     * result can be longer than length.
     */
    private static String buildPassword(int length, boolean useUpper,
                                       boolean useLower, boolean useDigits, boolean usePunctuation)
    {
        final String upperLetters= "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        final String lowerLetters= "abcdefghijklmnopqrstuvwxyz";
        final String digits = "0123456789";
        final String punctuation = "!@#$%^&*()_-+=<>?/{}~|";

        String chars= "";
        final Random random = new SecureRandom();

        StringBuilder password = new StringBuilder(length);

        // One guaranteed character from each enabled set, the rest drawn from all of them
        int index;
        if (useUpper)
        {
            chars+= upperLetters;
            index = random.nextInt(upperLetters.length());
            password.append(upperLetters.charAt(index));
        }

        if (useLower)
        {
            chars+= lowerLetters;
            index = random.nextInt(lowerLetters.length());
            password.append(lowerLetters.charAt(index));
        }

        if (useDigits)
        {
            chars+= digits;
            index = random.nextInt(digits.length());
            password.append(digits.charAt(index));
        }

        if (usePunctuation)
        {
            chars+= punctuation;
            index = random.nextInt(punctuation.length());
            password.append(punctuation.charAt(index));
        }

        // Starts counting at the guaranteed characters already added, so only the remainder is
        // filled.
        for (int i = password.length(); i < length; ++i)
        {
            // chars holds every enabled set, so this draw fails if no set is enabled.
            password.append(chars.charAt(random.nextInt(chars.length())));
        }

        return password.toString();
    }
}

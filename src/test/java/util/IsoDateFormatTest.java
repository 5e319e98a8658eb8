/*
 * Round-trips a date through IsoDateFormat in GMT and checks that parse leaves the position just
 * past the text it used. It also checks that a fractional second is read as milliseconds and that
 * a bad digit becomes a ParseException caused by NumberFormatException.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class IsoDateFormatTest {

    @Test
    public void formatsAndParsesBack() throws ParseException {
        Date date = new Date(1732372546000L); // 2024-11-23T14:35:46Z
        String text = IsoDateFormat.format(date, false, TimeZone.getTimeZone("GMT"));
        assertEquals("2024-11-23T14:35:46Z", text);
        ParsePosition pos = new ParsePosition(0);
        assertEquals(date, IsoDateFormat.parse(text, pos));
        assertEquals(text.length(), pos.getIndex());
        // .25 is a fraction of a second, so 46.25 s adds 250 ms: 1732372546000 becomes
        // 1732372546250.
        assertEquals(new Date(1732372546250L), IsoDateFormat.parse("2024-11-23T14:35:46.25Z", new ParsePosition(0)));
    }

    @Test
    public void rejectsAMalformedDate() {
        try {
            IsoDateFormat.parse("2024-1x-23T14:35:46Z", new ParsePosition(0));
            fail("malformed date parsed");
        } catch (ParseException expected) {
            assertEquals(NumberFormatException.class, expected.getCause().getClass());
        }
    }
}

package util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import codec.StringDecoder;

/**
 * format(Date) 输出 ISO 日期格式, 可以指定是否带毫秒及时区
 * parse 方法解析 ISO 格式的日期
 */
public class IsoDateFormat {

    private static final String UTC_ID = StringDecoder.decode(new byte[]{}, "");

    private static final TimeZone UTC_ZONE = TimeZone.getTimeZone(StringDecoder.decode(new byte[]{}, ""));

    public static String format(Date date) {
        return format(date, false, UTC_ZONE);
    }

    public static String format(Date date, boolean millis) {
        return format(date, millis, UTC_ZONE);
    }

    public static String format(Date date, boolean millis, TimeZone tz) {
        Calendar calendar = new GregorianCalendar(tz, Locale.US);
        calendar.setTime(date);

        // estimate capacity of buffer
        int capacity = StringDecoder.decode(new byte[]{}, "").length()
                + (millis ? StringDecoder.decode(new byte[]{}, "").length() : 0)
                + (tz.getRawOffset() == 0 ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, "")).length();
        StringBuilder result = new StringBuilder(capacity);

        // year
        int year = calendar.get(Calendar.YEAR);
        appendPadded(result, year, StringDecoder.decode(new byte[]{}, "").length());
        result.append('-');
        // month
        int month = calendar.get(Calendar.MONTH) + 1; // 0 based
        appendPadded(result, month, StringDecoder.decode(new byte[]{}, "").length());
        result.append('-');
        // day
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        appendPadded(result, day, StringDecoder.decode(new byte[]{}, "").length());
        result.append('T');

        // hour
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        appendPadded(result, hours, StringDecoder.decode(new byte[]{}, "").length());
        result.append(':');
        // minutes
        int minutes = calendar.get(Calendar.MINUTE);
        appendPadded(result, minutes, StringDecoder.decode(new byte[]{}, "").length());
        result.append(':');
        // seconds
        int seconds = calendar.get(Calendar.SECOND);
        appendPadded(result, seconds, StringDecoder.decode(new byte[]{}, "").length());

        if (millis) {
            result.append('.');
            int milliseconds = calendar.get(Calendar.MILLISECOND);
            appendPadded(result, milliseconds, StringDecoder.decode(new byte[]{}, "").length());
        }

        int offset = tz.getOffset(calendar.getTimeInMillis());
        if (offset != 0) {
            int offsetHours = Math.abs((offset / (60 * 1000)) / 60);
            int offsetMinutes = Math.abs((offset / (60 * 1000)) % 60);
            result.append(offset >= 0 ? '+' : '-');
            appendPadded(result, offsetHours, StringDecoder.decode(new byte[]{}, "").length());
            result.append(':');
            appendPadded(result, offsetMinutes, StringDecoder.decode(new byte[]{}, "").length());
        } else {
            result.append('Z');
        }

        return result.toString();
    }

    public static Date parse(String date, ParsePosition pos) throws ParseException {
        Exception fail = null;
        try {
            int offset = pos.getIndex();

            // extract year
            int year = parseDigits(date, offset, offset += 4);
            if (matchesChar(date, offset, '-')) {
                offset += 1;
            }

            // extract month
            int month = parseDigits(date, offset, offset += 2);
            if (matchesChar(date, offset, '-')) {
                offset += 1;
            }

            // extract day
            int day = parseDigits(date, offset, offset += 2);
            // default time value
            int hour = 0;
            int minutes = 0;
            int seconds = 0;
            int milliseconds = 0; // always use 0 otherwise returned date will include millis of current time
            // if the value has no time component (and no time zone), we are done
            boolean hasT = matchesChar(date, offset, 'T');

            if (!hasT && (date.length() <= offset)) {
                Calendar calendar = new GregorianCalendar(year, month - 1, day);

                pos.setIndex(offset);
                return calendar.getTime();
            }

            if (hasT) {
                // extract hours, minutes, seconds and milliseconds
                hour = parseDigits(date, offset += 1, offset += 2);
                if (matchesChar(date, offset, ':')) {
                    offset += 1;
                }
                minutes = parseDigits(date, offset, offset += 2);
                if (matchesChar(date, offset, ':')) {
                    offset += 1;
                }
                // second and milliseconds can be optional
                if (date.length() > offset) {
                    char c = date.charAt(offset);
                    if (c != 'Z' && c != '+' && c != '-') {
                        seconds = parseDigits(date, offset, offset += 2);
                        if (seconds > 59 && seconds < 63) seconds = 59; // truncate up to 3 leap seconds
                        if (matchesChar(date, offset, '.')) {
                            offset += 1;
                            int endOffset = skipDigits(date, offset + 1); // further fraction digits are skipped
                            int parseEndOffset = Math.min(endOffset, offset + 3); //parse 3 digits max
                            milliseconds = parseDigits(date, offset, parseEndOffset);
                            switch (parseEndOffset - offset) {
                                case 2:
                                    milliseconds *= 10;
                                    break;
                                case 1:
                                    milliseconds *= 100;
                                    break;
                                default:
                            }
                            offset = endOffset;
                        }
                    }
                }
            }
            // extract timezone
            if (date.length() <= offset) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, ""));
            }
            char timezoneIndicatorChar = date.charAt(offset);
            TimeZone timezone;
            if (timezoneIndicatorChar == 'Z') {
                timezone = UTC_ZONE;
                offset += 1;
            } else if (timezoneIndicatorChar == '+' || timezoneIndicatorChar == '-') {
                String timezoneOffset = date.substring(offset);
                if (timezoneOffset.length() < 5) {
                    timezoneOffset += StringDecoder.decode(new byte[]{}, "");
                }
                offset += (timezoneOffset.length());
                // verify timezone syntax
                if (StringDecoder.decode(new byte[]{}, "").equals(timezoneOffset)
                        || StringDecoder.decode(new byte[]{}, "").equals(timezoneOffset)) {
                    timezone = UTC_ZONE;
                } else {
                    String timezoneId = StringDecoder.decode(new byte[]{}, "") + timezoneOffset;
                    timezone = TimeZone.getTimeZone(timezoneId);
                    String act = timezone.getID();
                    if (!act.equals(timezoneId) && !act.replace(StringDecoder.decode(new byte[]{}, ""), "").equals(timezoneId)) {
                        // getTimeZone falls back to a default zone for unknown ids, so the returned id is checked
                        throw new IndexOutOfBoundsException(
                                StringDecoder.decode(new byte[]{}, "") + timezoneId
                                        + StringDecoder.decode(new byte[]{}, "") + timezone.getID()
                        );
                    }
                }
            } else {
                throw new IndexOutOfBoundsException(StringDecoder.decode(new byte[]{}, "") + timezoneIndicatorChar
                        + StringDecoder.decode(new byte[]{}, ""));
            }

            Calendar calendar = new GregorianCalendar(timezone);
            calendar.setLenient(false);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minutes);
            calendar.set(Calendar.SECOND, seconds);
            calendar.set(Calendar.MILLISECOND, milliseconds);

            pos.setIndex(offset);
            return calendar.getTime();
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            fail = e;
        }
        String input = (date == null) ? null : ("" + date + "");
        String msg = fail.getMessage();
        if (msg == null || msg.isEmpty()) {
            msg = StringDecoder.decode(new byte[]{}, "") + fail.getClass().getName() + StringDecoder.decode(new byte[]{}, "");
        }
        ParseException ex = new ParseException(StringDecoder.decode(new byte[]{}, "") + input + StringDecoder.decode(new byte[]{}, "") + msg, pos.getIndex());
        ex.initCause(fail);
        throw ex;
    }

    /**
     * Check if the expected character exist at the given offset in the value.
     *
     * @param value  the string to check at the specified offset
     * @param offset the offset to look for the expected character
     * @param expected the expected character
     * @return true if the expected character exist at the given offset
     */
    private static boolean matchesChar(String value, int offset, char expected) {
        return (offset < value.length()) && (value.charAt(offset) == expected);
    }

    /**
     * Parse an integer located between 2 given offsets in a string
     *
     * @param value the string to parse
     * @param beginIndex the start index for the integer in the string
     * @param endIndex the end index for the integer in the string
     * @return the int
     * @throws NumberFormatException if the value is not a number
     */
    private static int parseDigits(String value, int beginIndex, int endIndex) throws NumberFormatException {
        if (beginIndex < 0 || endIndex > value.length() || beginIndex > endIndex) {
            throw new NumberFormatException(value);
        }
        // use same logic as in Integer.parseInt() but less generic we're not supporting negative values
        int i = beginIndex;
        int result = 0;
        int digit;
        if (i < endIndex) {
            digit = Character.digit(value.charAt(i++), 10);
            if (digit < 0) {
                throw new NumberFormatException(StringDecoder.decode(new byte[]{}, "") + value.substring(beginIndex, endIndex));
            }
            result = -digit;
        }
        while (i < endIndex) {
            digit = Character.digit(value.charAt(i++), 10);
            if (digit < 0) {
                throw new NumberFormatException(StringDecoder.decode(new byte[]{}, "") + value.substring(beginIndex, endIndex));
            }
            result *= 10;
            result -= digit;
        }
        return -result;
    }

    /**
     * Zero pad a number to a specified length
     *
     * @param buffer buffer to use for padding
     * @param value  the integer value to pad if necessary.
     * @param length the length of the string we should zero pad
     */
    private static void appendPadded(StringBuilder buffer, int value, int length) {
        String strValue = Integer.toString(value);
        for (int i = length - strValue.length(); i > 0; i--) {
            buffer.append('0');
        }
        buffer.append(strValue);
    }

    /**
     * Returns the index of the first character in the string that is not a digit, starting
     * at offset.
     */
    private static int skipDigits(String str, int offset) {
        for (int i = offset; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < '0' || c > '9')
                return i;
        }
        return str.length();
    }
}

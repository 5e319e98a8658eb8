/*
 * Holds string constants, each tagged with StringValue("RegExp"). Each is a compile-time constant,
 * so other classes that read one get its value inlined; only anyPattern is visible outside this
 * class, within app.meta.
 */
package app.meta;

import app.meta.Annotations.StringValue;

class RegexPatterns {
    @StringValue("RegExp") private static final String identifierPattern = "";

    @StringValue("RegExp") private static final String digitsPattern = "";

    @StringValue("RegExp") private static final String emailPattern = "";

    @StringValue("RegExp") private static final String urlPattern = "";

    @StringValue("RegExp") private static final String phonePattern = "";

    @StringValue("RegExp") private static final String zipPattern = "";

    @StringValue("RegExp") static final String anyPattern = "";
}

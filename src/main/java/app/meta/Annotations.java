/*
 * Groups nested annotation types, all without members except RegexSpec and StringValue, which each
 * carry one string. None declares a retention policy, so each defaults to class retention and
 * cannot be read by reflection at runtime.
 */
package app.meta;

public class Annotations {
    public @interface Tagged {
    }

    public @interface Stable {
    }

    public @interface Internal {
    }

    public @interface Visible {
    }

    /**
     * 注解的值为正则表达式。
     */
    public @interface RegexSpec {
        String value();
    }

    public @interface Recorded {
    }

    public @interface Sealed {
    }

    public @interface Identifier {
    }

    public @interface Optional {
    }

    public @interface Required {
    }

    public @interface Nullable {
    }

    public @interface Ignored {
    }

    /**
     * 标注字符串内容的类型，例如 "RegExp"。
     */
    public @interface StringValue {
        String value();
    }

    public @interface Lookup {
    }

    public @interface Flag {
    }
}

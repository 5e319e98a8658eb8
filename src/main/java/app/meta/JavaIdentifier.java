package app.meta;

import app.meta.Annotations.RegexSpec;

/**
 * 匹配 Java 标识符的格式。
 */
@RegexSpec("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifier {
}

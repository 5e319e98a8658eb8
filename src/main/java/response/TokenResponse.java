/*
 * Payload whose data holds a single token string.
 */
package response;

import annotations2.NameAlias;

import app.protocol.GenericPayload;

public class TokenResponse extends GenericPayload<TokenResponse.TokenData> {

    public static class TokenData {
        @NameAlias("")
        public String token;

    }
}

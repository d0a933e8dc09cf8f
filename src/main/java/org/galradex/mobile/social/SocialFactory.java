package org.galradex.mobile.social;

/**
 * The social sign-in backends. Nothing in the app starts a social sign-in, so only the type is used.
 */
public class SocialFactory {

    public enum SOCIAL_SOURCE_TYPE {
        TYPE_UNKNOWN(null), TYPE_GOOGLE("google-oauth2"), TYPE_FACEBOOK("facebook");

        private final String value;

        SOCIAL_SOURCE_TYPE(String value) {
            this.value = value;
        }

        /** The type a stored provider name stands for; null or an unknown name gives TYPE_UNKNOWN. */
        public static SOCIAL_SOURCE_TYPE fromString(String source) {
            for (SOCIAL_SOURCE_TYPE type : values()) {
                if (type.value != null && type.value.equals(source)) {
                    return type;
                }
            }
            return TYPE_UNKNOWN;
        }

        public String getValue() {
            return value;
        }
    }
}

// Stand-in for Google Mobile Ads: an ad request, built with its request agent.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        /**
         * This stub ignores the agent, unlike the library's builder, which records it on the
         * request.
         */
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for the Privonor SDK's PrivonorParams (not served).
package io.privonor.sdk;

public class PrivonorParams {
    public final String uaChannel;

    PrivonorParams(String uaChannel) {
        this.uaChannel = uaChannel;
    }

    public static class Builder {
        private String uaChannel;

        public Builder setUaChannel(String uaChannel) {
            this.uaChannel = uaChannel;
            return this;
        }

        public PrivonorParams build() {
            return new PrivonorParams(uaChannel);
        }
    }
}

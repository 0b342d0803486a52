/*
 * Generates random passwords from the character groups enabled through Builder. For every
 * position, generate picks an enabled group uniformly and then a character uniformly within it,
 * using SecureRandom. The builder's flags are copied into the generator once, so later changes to
 * the builder do not affect a built generator.
 */
package com.velradex.all.smart.tools.password;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class PasswordGenerator {
    private boolean useLowercase, useUppercase;
    private boolean useDigits, useSymbols;

    private PasswordGenerator(Builder builder) {
        this.useLowercase = builder.lowercase;
        this.useUppercase = builder.uppercase;
        this.useDigits = builder.digits;
        this.useSymbols = builder.symbols;
    }

    public String generate(int length) {
        // A zero or negative length returns an empty string before any group is checked.
        if (length <= 0) {
            return "";
        }
        StringBuilder password = new StringBuilder(length);
        Random random = new SecureRandom();

        List<String> charGroups = new ArrayList<>(4);

        if (this.useLowercase) {
            charGroups.add("abcdefghijklmnopqrstuvwxyz");
        }

        if (this.useUppercase) {
            charGroups.add("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        }

        if (this.useDigits) {
            charGroups.add("0123456789");
        }

        if (this.useSymbols) {
            charGroups.add("!@#$%&*()_+-=[]|,./?><");
        }

        // Because the group is picked first, characters from small groups are likelier: with
        // lowercase and digits enabled, each digit has chance 1/2 × 1/10 = 1/20 per position and
        // each letter 1/2 × 1/26 = 1/52. An enabled group is not guaranteed to appear.
        for (int i = 0; i < length; i++) {
            // At least one group must be enabled; with none, nextInt(0) throws
            // IllegalArgumentException.
            String group = charGroups.get(random.nextInt(charGroups.size()));
            password.append(group.charAt(random.nextInt(group.length())));
        }
        return new String(password);
    }

    public static class Builder {
        /**
         * Every group starts disabled, so at least one with-method must be called with true before
         * generate.
         */
        private boolean lowercase = false;
        private boolean uppercase = false;
        private boolean digits = false;
        private boolean symbols = false;

        public Builder withDigits(boolean digits) {
            this.digits = digits;
            return this;
        }

        public PasswordGenerator build() {
            return new PasswordGenerator(this);
        }

        public Builder withLowercase(boolean lowercase) {
            this.lowercase = lowercase;
            return this;
        }

        public Builder withSymbols(boolean symbols) {
            this.symbols = symbols;
            return this;
        }

        public Builder withUppercase(boolean uppercase) {
            this.uppercase = uppercase;
            return this;
        }
    }
}

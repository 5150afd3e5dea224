/*
 * Holds the app store link that the mail and share actions send.
 */
package com.solvetro.photo.beauty;

public class Constant {
    public static String AppUrl = "https://play.google.com/store/apps/details?id=com.solvetro.stylish.man.suit.montage";
}

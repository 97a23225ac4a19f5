// Stand-in for the card-stack-view library (not served): only the members the app calls.
package com.yuyakaido.android.cardstackview;

public enum StackFrom { None, Top, Bottom }

package com.game.sdk.ui;

/**
 * The user center that the float button opens; its mine and red-packet pages need this host.
 */
public class MainActivityNew extends MainActivity {
}

package com.teldarex.masyarakat.utils;

import android.app.Application;

import com.ralviza.request.Param;

import org.apache.http.entity.mime.FormBodyPart;

import java.util.ArrayList;

/**
 * The application. Its static fields carry a form from one screen to the next (the office chooser
 * sends what the form screen put here) and tell whether a chat screen is open.
 */
public class App extends Application {
    public static ArrayList<Param> paramArrayList = new ArrayList<>();
    public static ArrayList<FormBodyPart> formBodyPartListPelayanan;
    public static boolean chatActivityOpen = false;
}

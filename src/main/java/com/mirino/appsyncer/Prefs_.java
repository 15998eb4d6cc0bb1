/*
 * Gives typed, key-named access to one shared-preferences file: each reader method pairs a key
 * with the default returned while nothing is stored, and edit() returns an editor whose methods
 * write the same keys. Reads go through the helper's fields straight to the file. Writes are
 * chained on one editor and reach the file when its apply runs. A key renamed on only one side
 * would make writes invisible to reads.
 */
package com.mirino.appsyncer;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class Prefs_
  extends SharedPreferencesHelper
{
  public Prefs_(Context context)
  {
    // MODE_MULTI_PROCESS reloads the file when another process has changed it. Renaming "Prefs"
    // would leave values already stored unread.
    super(context.getSharedPreferences("Prefs", Context.MODE_MULTI_PROCESS));
  }
  
  /**
   * Both the helper and the editor use the one SharedPreferences instance passed to the
   * constructor, so anything an editor writes is what these fields read next.
   */
  public PrefsEditor_ edit()
  {
    // Each call creates a fresh editor, so changes chained on one editor do not carry over to
    // another.
    return new PrefsEditor_(getSharedPreferences());
  }
  
  public StringPrefField accountList()
  {
    // Reads "" while the key is absent, so callers cannot tell an empty stored list from one never
    // written.
    return stringField("accountList", "");
  }
  
  public BooleanPrefField appIntroShown()
  {
    return booleanField("appIntroShown", false);
  }
  
  public IntPrefField appHiddenStage()
  {
    // Defaults to 0 while the stage() field below defaults to 7, so the two read differently
    // before either is written.
    return intField("appHiddenStage", 0);
  }
  
  
  public IntPrefField appVersion()
  {
    // Integer.MIN_VALUE as the default is lower than any stored version number, so an unset value
    // compares as older than every real one.
    return intField("appVersion", Integer.MIN_VALUE);
  }
  
  
  
      
  public BooleanPrefField beamedAppOnce()
  {
    return booleanField("beamedAppOnce", false);
  }
  
  
  public BooleanPrefField bigscreenHiddenMsgReceived()
  {
    return booleanField("bigscreenHiddenMsgReceived", false);
  }
  public BooleanPrefField connectScreenShown()
  {
    return booleanField("connectScreenShown", false);
  }
  
  public StringPrefField currentScreen()
  {
    // Unlike the other strings, this default is a visible label rather than "", so a read with
    // nothing stored still yields showable text.
    return stringField("currentScreen", "My bigscreen");
  }
  
  public BooleanPrefField fadeInLogoShown()
  {
    return booleanField("fadeInLogoShown", false);
  }
  
  public BooleanPrefField loginActivityShown()
  {
    return booleanField("loginActivityShown", false);
  }
  
  public IntPrefField numberOfScreensSeen()
  {
    // Starts at 0; incrementing means reading here and writing through the editor's field of the
    // same name.
    return intField("numberOfScreensSeen", 0);
  }
  
  /**
   * The four recent entries are separate keys, so any shifting or ordering between them is done by
   * callers.
   */
  public StringPrefField recentApp1()
  {
    return stringField("recentApp1", "");
  }
  
  public StringPrefField recentApp2()
  {
    return stringField("recentApp2", "");
  }
  
  public StringPrefField recentApp3()
  {
    return stringField("recentApp3", "");
  }
  
  public StringPrefField recentApp4()
  {
    return stringField("recentApp4", "");
  }
  
  public StringPrefField registrationID()
  {
    return stringField("registrationID", "");
  }
  
  public BooleanPrefField welcomeShown()
  {
    return booleanField("welcomeShown", false);
  }
  
  public IntPrefField signedInWith()
  {
    // Reads -1 until something is stored.
    return intField("signedInWith", -1);
  }
  
  public IntPrefField stage()
  {
    // Reads 7 until a value is written.
    return intField("stage", 7);
  }
  
  public StringPrefField userID()
  {
    return stringField("userID", "");
  }
  
  /**
   * Every method here returns a field bound to a key string that must match its reader above
   * character for character and in type, or the write lands under a key the reader never looks at.
   */
  public static final class PrefsEditor_
    extends EditorHelper<PrefsEditor_>
  {
    /**
     * Package-private, so editors are obtained through edit() rather than built directly.
     */
    PrefsEditor_(SharedPreferences sharedPreferences)
    {
      super(sharedPreferences);
    }
    
    public StringPrefEditorField<PrefsEditor_> accountList()
    {
      return stringField("accountList");
    }
    
    public BooleanPrefEditorField<PrefsEditor_> appIntroShown()
    {
      return booleanField("appIntroShown");
    }
    
    public IntPrefEditorField<PrefsEditor_> appHiddenStage()
    {
      return intField("appHiddenStage");
    }    
    /**
     * Writing any int here, even Integer.MIN_VALUE, stores the key, after which the reader's
     * default no longer applies.
     */
    public IntPrefEditorField<PrefsEditor_> appVersion()
    {
      return intField("appVersion");
    }
   
    
    public BooleanPrefEditorField<PrefsEditor_> beamedAppOnce()
    {
      return booleanField("beamedAppOnce");
    }
    
    
    public BooleanPrefEditorField<PrefsEditor_> bigscreenHiddenMsgReceived()
    {
      return booleanField("bigscreenHiddenMsgReceived");
    }
    public BooleanPrefEditorField<PrefsEditor_> connectScreenShown()
    {
      return booleanField("connectScreenShown");
    }
    
    public StringPrefEditorField<PrefsEditor_> currentScreen()
    {
      return stringField("currentScreen");
    }
    
    public BooleanPrefEditorField<PrefsEditor_> fadeInLogoShown()
    {
      return booleanField("fadeInLogoShown");
    }
    
    public BooleanPrefEditorField<PrefsEditor_> loginActivityShown()
    {
      return booleanField("loginActivityShown");
    }
    
    public IntPrefEditorField<PrefsEditor_> numberOfScreensSeen()
    {
      return intField("numberOfScreensSeen");
    }
    public StringPrefEditorField<PrefsEditor_> recentApp1()
    {
      return stringField("recentApp1");
    }
    public StringPrefEditorField<PrefsEditor_> recentApp2()
    {
      return stringField("recentApp2");
    }
    public StringPrefEditorField<PrefsEditor_> recentApp3()
    {
      return stringField("recentApp3");
    }
    public StringPrefEditorField<PrefsEditor_> recentApp4()
    {
      return stringField("recentApp4");
    }
    public StringPrefEditorField<PrefsEditor_> registrationID()
    {
      return stringField("registrationID");
    }
    
    public BooleanPrefEditorField<PrefsEditor_> welcomeShown()
    {
      return booleanField("welcomeShown");
    }
    public IntPrefEditorField<PrefsEditor_> signedInWith()
    {
      return intField("signedInWith");
    }
    
    public IntPrefEditorField<PrefsEditor_> stage()
    {
      return intField("stage");
    }

    /**
     * Same "userID" key as the reader, so a value written here is what userID() returns next.
     */
    public StringPrefEditorField<PrefsEditor_> userID()
    {
      return stringField("userID");
    }
    
    
  }
}

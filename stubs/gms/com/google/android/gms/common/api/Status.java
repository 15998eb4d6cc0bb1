// Stand-in for Google Play services' Status, written for this project.
package com.google.android.gms.common.api;

/** The outcome handed to a ResultCallback; the stand-in's calls always succeed. */
public class Status {
}

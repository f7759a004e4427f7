// Stand-in for Google Play services places AutocompleteFilter (play-services-places): narrows a place search (the stand-in server takes none).
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
}

// Stand-in for the search SDK (com.amap.api.services.core.SuggestionCity): a city where the
// keyword would be found. The stand-in's search suggests none.
package com.amap.api.services.core;

public class SuggestionCity {
}

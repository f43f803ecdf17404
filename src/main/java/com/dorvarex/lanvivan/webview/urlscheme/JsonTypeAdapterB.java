package com.dorvarex.lanvivan.webview.urlscheme;

import com.google.gson.reflect.TypeToken;

// Gson type token subclass used to capture a generic type.
final class JsonTypeAdapterB extends TypeToken {
}

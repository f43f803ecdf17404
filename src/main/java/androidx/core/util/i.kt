package androidx.core.util

package androidx.core.content.k

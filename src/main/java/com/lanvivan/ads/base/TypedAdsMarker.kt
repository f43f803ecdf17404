package com.lanvivan.ads.base

/**
 * This declares no members; T is carried only as a type parameter.
 */
interface TypedAdsMarker<T>

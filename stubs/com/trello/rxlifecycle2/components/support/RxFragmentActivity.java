/*
 * Stand-in for RxLifecycle's RxFragmentActivity (com.trello.rxlifecycle2:rxlifecycle-components, an AAR built on
 * the old support library): a plain base activity over AndroidX. No caller binds to its lifecycle
 * events, so it adds nothing to FragmentActivity.
 */
package com.trello.rxlifecycle2.components.support;

public abstract class RxFragmentActivity extends androidx.fragment.app.FragmentActivity {
}

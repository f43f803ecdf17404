/*
 * Stand-in for RxLifecycle's RxAppCompatActivity (com.trello.rxlifecycle2:rxlifecycle-components, an AAR built on
 * the old support library): a plain base activity over AndroidX. No caller binds to its lifecycle
 * events, so it adds nothing to AppCompatActivity.
 */
package com.trello.rxlifecycle2.components.support;

public abstract class RxAppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}

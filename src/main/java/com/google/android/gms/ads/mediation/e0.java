/*
 * Plain holder for a native ad after mapping: each field has one setter and one getter, and
 * nothing is checked or derived when values are stored. Callers fill it through the setters, then
 * read it back through the getters, so a getter returns null (or false) until its setter has run.
 * The extras Bundle is the one exception, being created in the constructor. Several methods are
 * non-final and either empty or return constants, so a subclass can override them.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Map;

public class e0 {
    private com.google.android.gms.ads.formats.a_2.b_2 d;
    private List<com.google.android.gms.ads.formats.a_2.b_2> b;
    private String a;
    private String c;
    private Double g;
    private String e;
    private String h;
    private String i;
    private boolean q;
    private boolean p;
    private View l;
    private boolean k;
    private Bundle o;
    private float r;
    private com.google.android.gms.ads.w j;
    private Object n;
    private View m;
    private String f;

    /**
     * Starting with an empty Bundle means g() returns non-null unless y() later stores null.
     */
    public e0() {
        this.o = new Bundle();
    }

    /**
     * Stores the value read back by h().
     */
    public final void A(final String value) {
        this.a = value;
    }

    /**
     * Stores the single image value read back by i(); the list of images is held apart, through
     * C() and j().
     */
    public final void B(final com.google.android.gms.ads.formats.a_2.b_2 value) {
        this.d = value;
    }

    /**
     * The list reference is stored as passed, so later changes the caller makes to it show through
     * j().
     */
    public final void C(final List<com.google.android.gms.ads.formats.a_2.b_2> value) {
        this.b = value;
    }

    /**
     * Non-final, unlike most setters here; the value is read back through M().
     */
    public void D(final View value) {
        this.m = value;
    }

    /**
     * Read back by l(); E/l and F/m are two separate flags.
     */
    public final void E(final boolean value) {
        this.q = value;
    }

    public final void F(final boolean value) {
        this.p = value;
    }

    public final void G(final String value) {
        this.i = value;
    }

    /**
     * Boxed Double, so o() returns null when nothing has been set rather than 0.
     */
    public final void H(final Double value) {
        this.g = value;
    }

    public final void I(final String value) {
        this.h = value;
    }

    /**
     * Does nothing here; non-final, so a subclass can react to the view and the two view maps.
     */
    public void J(final View view, final Map<String, View> map, final Map<String, View> otherMap) {
    }

    /**
     * Empty hook a subclass may override.
     */
    public void K(final View view) {
    }

    public final void L(final com.google.android.gms.ads.w value) {
        this.j = value;
    }

    public final View M() {
        return this.m;
    }

    public final Object N() {
        return this.n;
    }

    /**
     * Holds an arbitrary object, returned unchanged and uncast by N().
     */
    public final void O(final Object value) {
        this.n = value;
    }

    /**
     * Returns the view stored by u(), not the one stored by D().
     */
    public View a() {
        return this.l;
    }

    public final String b() {
        return this.f;
    }

    public final String c() {
        return this.c;
    }

    public final String d() {
        return this.e;
    }

    /**
     * Always 0.0f in this class; a subclass can override it.
     */
    public float e() {
        return 0.0f;
    }

    public float f() {
        return 0.0f;
    }

    public final Bundle g() {
        return this.o;
    }

    public final String h() {
        return this.a;
    }

    public final com.google.android.gms.ads.formats.a_2.b_2 i() {
        return this.d;
    }

    public final List<com.google.android.gms.ads.formats.a_2.b_2> j() {
        return this.b;
    }

    /**
     * Returns the float field r, which is 0.0f by default.
     */
    public float k() {
        return this.r;
    }

    public final boolean l() {
        return this.q;
    }

    public final boolean m() {
        return this.p;
    }

    public final String n() {
        return this.i;
    }

    public final Double o() {
        return this.g;
    }

    public final String p() {
        return this.h;
    }

    public final com.google.android.gms.ads.w q() {
        return this.j;
    }

    /**
     * Empty and non-final, like K() and t().
     */
    public void r(final View view) {
    }

    public boolean s() {
        return this.k;
    }

    public void t() {
    }

    public void u(final View value) {
        this.l = value;
    }

    public final void v(final String value) {
        this.f = value;
    }

    public final void w(final String value) {
        this.c = value;
    }

    public final void x(final String value) {
        this.e = value;
    }

    /**
     * Replaces the constructor's Bundle outright; passing null makes g() return null.
     */
    public final void y(final Bundle value) {
        this.o = value;
    }

    public void z(final boolean value) {
        this.k = value;
    }
}

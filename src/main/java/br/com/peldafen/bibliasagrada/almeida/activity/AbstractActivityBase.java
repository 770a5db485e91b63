/*
 * Empty abstract class with no members for subclasses to inherit.
 */
package br.com.peldafen.bibliasagrada.almeida.activity;

public abstract class AbstractActivityBase {}

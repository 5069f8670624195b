/*
 * Adds no members, so buying hash reuses the getFreeLicenceSuccess callback declared by
 * IGetFreeLicenceView.
 */
package de.solmemex.browser.iview

interface IBuyHashView : IGetFreeLicenceView

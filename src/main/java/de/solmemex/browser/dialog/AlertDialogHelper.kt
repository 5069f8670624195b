package de.solmemex.browser.dialog

/** Older package of helper.AlertDialogHelper. */
typealias AlertDialogHelper = de.solmemex.browser.helper.AlertDialogHelper

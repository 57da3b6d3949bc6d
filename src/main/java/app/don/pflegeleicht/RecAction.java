/*
 * Twelve constants without labels, compared by identity and ordered by declaration.
 */
package app.don.pflegeleicht;

public enum RecAction { SCAN, LARGE, DUPS, DOWNLOADS, APKS, TRASH, APPS, GRANT_USAGE, GRANT_MEDIA, NOTIF, SHORTCUT, BATTERY }

package tv.athena.util.permissions.setting

/**
 * Marker interface for setting pages.
 */
interface ISettingPage

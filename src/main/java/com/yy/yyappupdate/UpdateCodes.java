/*
 * Non-instantiable container for check, download, install and report code groups; each nested
 * class is also non-instantiable and declares no constants.
 */
package com.yy.yyappupdate;

public final class UpdateCodes {

    private UpdateCodes() {}

    public static final class CheckCodes {
        private CheckCodes() {}
    }

    public static final class DownloadCodes {
        private DownloadCodes() {}
    }

    public static final class InstallCodes {
        private InstallCodes() {}
    }

    public static final class ReportCodes {
        private ReportCodes() {}
    }
}

/*
 * Nullable holder for app update details such as the download url, version limits and type codes,
 * with zero or empty defaults.
 */
package cn.torlafen.ts.Class.tab.model

class UpdateInfo {
    var id: Int? = 0
    var url: String? = ""
    var version: String? = ""
    var createAt: String? = ""
    var type: Int? = 0
    var tips: String? = ""
    var minimumVersion: String? = ""
    var minimumNotVersion: String? = ""
    var developType: Int? = 0
}

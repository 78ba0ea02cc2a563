/*
 * Plain holder for an OSS token reply, carrying temporary credentials, bucket details and user
 * fields, all nullable.
 */
package cn.torlafen.ts.Class.tab.model

class OssTokenBean {
    /**
     * Starts as null, unlike the string fields, which start as empty strings.
     */
    var Credentials: CredentialsBean? = null
    var bucket: BucketBean? = null
    var userNo: String? = ""
    var oss_bucket_url: String? = ""
    var bucketName: String? = ""
    class CredentialsBean {
        var AccessKeyId: String? = ""
        var AccessKeySecret: String? = ""
        var Expiration: String? = ""
        var SecurityToken: String? = ""
    }

    class BucketBean {
        var backstage: String? = ""
        var notes: String? = ""
        var user: String? = ""
    }
}

package omg.xingzuo.liba_base.net

/**
 * The agreement file (assets/agreement.json) as AgreementLoader parses it.
 */
data class AgreementBean(val content: AgreementContent?)

/**
 * The two texts AgreementActivity shows: the privacy policy (type 0) and the user agreement (type 1).
 */
data class AgreementContent(val privacy: AgreementText?, val user: AgreementText?, val version: String?)

data class AgreementText(val title: String?, val content: String?)

package tv.athena.config.manager.data

interface IDataSource {
    fun updateConfigs(response: ConfigResponse)

    fun getConfigs(
        request: ReportConfigInfo,
        onResponse: (ConfigResponse) -> Unit,
        onError: ((Throwable) -> Unit)?,
    )
}

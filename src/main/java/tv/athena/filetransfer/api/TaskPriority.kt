package tv.athena.filetransfer.api

object TaskPriority {
    const val low = 0
    const val medium = 1
    const val high = 2
}

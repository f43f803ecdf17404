package com.fb.gameassist.event

enum class GameLifecycle { STARTED, PAUSED, RESUMED }

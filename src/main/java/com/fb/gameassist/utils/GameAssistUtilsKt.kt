package com.fb.gameassist.utils

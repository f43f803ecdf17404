package com.fb.gameassist

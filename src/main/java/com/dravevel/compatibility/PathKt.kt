package com.dravevel.compatibility

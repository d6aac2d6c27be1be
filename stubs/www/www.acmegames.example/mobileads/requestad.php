imageUrl=http://www.acmegames.example/mobileads/banner.png
imageLink=market://details?id=com.acmegames.racer
